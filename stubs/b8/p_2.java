// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package b8;

public interface p_2 {
    void onMethodCall(n_2 call, q_2 result);
}
