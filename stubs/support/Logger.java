// Stand-in (members only; reached only from Helpers.wrapEncoderInfo, which nothing calls) for
// a logger's warning.
package support;

public class Logger {
    public static void warn(String tag, String message) {
        throw new UnsupportedOperationException();
    }
}
