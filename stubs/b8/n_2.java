// Stand-in for Flutter's MethodCall: field a = method, a(key) = argument.
package b8;

public class n_2 extends channels.MethodCall {
    public final String a;

    public n_2(String method, Object arguments) {
        super(method, arguments);
        this.a = method;
    }

    public Object a(String key) {
        return argument(key);
    }
}
