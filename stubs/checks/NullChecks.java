// Stand-in for kotlin.jvm.internal.Intrinsics under a readable name (the same checks as I8.j).
package checks;

public class NullChecks {
    public static boolean areEqual(Object first, Object second) {
        return I8.j.a(first, second);
    }

    public static void checkNotNull(Object value) {
        I8.j.b(value);
    }

    public static void requireNotNull(Object value) {
        I8.j.b(value);
    }

    public static void checkExpression(String expression, Object value) {
        I8.j.d(expression, value);
    }

    public static void checkNotNullValue(String expression, Object value) {
        I8.j.d(expression, value);
    }

    public static void requireValue(String expression, Object value) {
        I8.j.d(expression, value);
    }

    public static void checkParameter(String parameter, Object value) {
        I8.j.e(parameter, value);
    }

    public static void requireParameter(String parameter, Object value) {
        I8.j.e(parameter, value);
    }
}
