// Stand-in for Play services' MessageClient.sendMessage call: sends to a watch through the watch hub; the result
// is the request id, the status 4000 when the watch is not connected.
package wear;

public class SendMessageCall extends PendingCall {
    private final String nodeId;
    private final String path;
    private final byte[] data;

    public SendMessageCall(h5.m_2 client, String nodeId, String path, byte[] data) {
        this.nodeId = nodeId;
        this.path = path;
        this.data = data;
    }

    @Override
    public void execute() {
        WatchHub.Sent sent = WatchHub.send(nodeId, path, data);
        if (sent.delivered) {
            complete(0, sent.requestId);
        } else {
            complete(WatchHub.TARGET_NODE_NOT_CONNECTED, null);
        }
    }
}
