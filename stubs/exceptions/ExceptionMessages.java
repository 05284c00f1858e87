// Stand-in for Kotlin's String.valueOf(throwable.getMessage()) outline.
package exceptions;

public class ExceptionMessages {
    public static String of(Throwable throwable) {
        return String.valueOf(throwable.getMessage());
    }
}
