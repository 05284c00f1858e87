// Stand-in for Play services' NodeClient.getConnectedNodes call: its result lists the watch hub's connected watches.
package C5;

public class v0_2 extends wear.PendingCall {
    public v0_2(h5.m_2 client) {
    }

    @Override
    public void execute() {
        complete(0, new nodes.NodesResult(wear.WatchHub.connected()));
    }

    /** addStatusListener */
    public void U(j5.p_2 listener) {
        addStatusListener(listener);
    }
}
