// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a camera library's error logger.
package app.bridge;

public class ErrorReporter {
    public static void report(String tag, Throwable error) {
        throw new UnsupportedOperationException();
    }
}
