// Stand-in for an R8-merged library helper class: H = a camera logger's isLoggable check (only in code the app
// never runs).
package R;

public class p_2 {
    public static boolean H(int level, String tag) {
        throw new UnsupportedOperationException();
    }
}
