// Stand-in for an R8-merged Kotlin-stdlib/library helper class: b = kotlin.io.CloseableKt.closeFinally,
// H = a camera logger's isLoggable check (only in code the app never runs).
package R;

import java.io.Closeable;

public class p_2 {
    public static void b(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            try {
                closeable.close();
            } catch (Throwable closeException) {
                cause.addSuppressed(closeException);
            }
        }
    }

    public static boolean H(int level, String tag) {
        throw new UnsupportedOperationException();
    }
}
