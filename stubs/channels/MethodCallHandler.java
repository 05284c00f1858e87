// Stand-in for Flutter's MethodCallHandler under its readable name (b8.p_2 is the obfuscated one).
package channels;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, ErrorCallback result);
}
