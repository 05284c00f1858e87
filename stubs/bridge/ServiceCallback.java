// Stand-in: Flutter's MethodChannel under another readable name; b8.r_2 is the one channel class.
package bridge;

public interface ServiceCallback {
    /** invokeMethod */
    void a(String method, Object arguments, b8.q_2 callback);
}
