// Stand-in for kotlin.jvm.internal.Intrinsics: d = checkNotNullExpressionValue, e = checkNotNullParameter,
// k = throwUninitializedPropertyAccessException, a = areEqual, b = checkNotNull.
package I8;

public class j {
    public static void d(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void e(String parameter, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
        }
    }

    public static void k(String property) {
        throw new RuntimeException("lateinit property " + property + " has not been initialized");
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
