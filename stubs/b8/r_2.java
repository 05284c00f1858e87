// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common): b = setMethodCallHandler, a = invokeMethod.
package b8;

public class r_2 implements callbacks.NotificationSink {
    protected final C6.c_2 messenger;
    protected final String name;

    public r_2(C6.c_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void b(p_2 handler) {
        messenger.setHandler(name, handler);
    }

    @Override
    public void a(String method, Object arguments, q_2 callback) {
        // Unlike Flutter, no codec encodes the arguments.
        messenger.sendToDart(name, method, arguments, callback);
    }
}
