// Stand-in for kotlin.Pair.
package t8;

public class g_2 {
    public final Object s;
    public final Object t;

    public g_2(Object first, Object second) {
        this.s = first;
        this.t = second;
    }
}
