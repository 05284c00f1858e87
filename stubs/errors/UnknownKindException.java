// Stand-in for kotlin.NoWhenBranchMatchedException.
package errors;

public class UnknownKindException extends RuntimeException {
    public UnknownKindException() {
    }
}
