// Stand-in for kotlin.io.CloseableKt under a readable name: the same closeFinally as R.p_2.b.
package io;

import java.io.Closeable;

public class Closeables extends R.p_2 {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        b(closeable, cause);
    }
}
