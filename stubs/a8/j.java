// Stand-in for the reply object the Flutter engine hands to every method handler. One reply only, as in the
// engine; it may come from any thread, and tests wait for it.
package a8;

public class j implements b8.q_2, results.ResultSink {
    public String state = "pending";
    public Object value;
    public String code;
    public String message;

    @Override
    public synchronized void c(Object result) {
        settle("ok", result, null, null);
    }

    @Override
    public synchronized void a(Object details, String code, String message) {
        settle("error", details, code, message);
    }

    @Override
    public synchronized void b() {
        settle("notImplemented", null, null, null);
    }

    public synchronized void noHandler() {
        settle("noHandler", null, null, null);
    }

    @Override
    public void success(Object result) {
        c(result);
    }

    @Override
    public void deliver(Object result) {
        c(result);
    }

    @Override
    public void notImplemented() {
        b();
    }

    private void settle(String state, Object value, String code, String message) {
        if (!"pending".equals(this.state)) {
            throw new IllegalStateException("Reply already submitted");
        }
        this.state = state;
        this.value = value;
        this.code = code;
        this.message = message;
        notifyAll();
    }

    public synchronized boolean isDone() {
        return !"pending".equals(state);
    }
}
