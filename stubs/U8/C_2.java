// Stand-in for kotlinx.coroutines' launch builder (only code the app never runs uses it).
package U8;

public class C_2 {
    public static Object x(a9.d_2 scope, Object context, Object start, Object block, int flags) {
        throw new UnsupportedOperationException();
    }
}
