// Stand-in for kotlin.ranges helpers: d = coerceIn, t0 = until.
package a;

public class a_2 {
    public static int d(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        return value < min ? min : Math.min(value, max);
    }

    public static O8.a_2 t0(int from, int until) {
        return new O8.a_2(from, until - 1);
    }
}
