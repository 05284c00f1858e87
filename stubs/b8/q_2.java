// Stand-in for Flutter's MethodChannel.Result: c = success, a = error (details, code, message), b = notImplemented.
// The readable callbacks.ErrorCallback is the same thing: deliver = success.
package b8;

public interface q_2 extends callbacks.ErrorCallback {
    void c(Object result);

    void a(Object details, String code, String message);

    void b();

    @Override
    default void deliver(Object result) {
        c(result);
    }
}
