// Stand-in (members only; reached only from DispatchRunnable kind 16, which no job runs) for Play services' MessengerIpcClient request.
package ipc;

public class PendingRequest {
    public int requestId;

    public void fail(requests.RequestException exception) {
        throw new UnsupportedOperationException();
    }
}
