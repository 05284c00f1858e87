// Stand-in for Play services' API client that runs a Wearable call (here at once, against the watch hub).
package h5;

public class m_2 {
    public void a(wear.PendingCall call) {
        call.execute();
    }

    public void enqueue(wear.PendingCall call) {
        a(call);
    }
}
