// Stand-in (members only; reached only from Helpers' byte-array and encoder helpers, which nothing calls) for
// kotlin.io's closeFinally and a logger's warning.
package support;

import java.io.Closeable;

public class Closeables {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        throw new UnsupportedOperationException();
    }

    public static void warn(String tag, String message) {
        throw new UnsupportedOperationException();
    }
}
