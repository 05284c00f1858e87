package errors;

/**
 * A paged Health Connect read that got no answer in time or an empty answer. The message is the text
 * the reply shows; the kind argument is not kept.
 */
public final class HealthReadException extends RuntimeException {
    public HealthReadException() {
        super();
    }

    public HealthReadException(String message, int kind) {
        super(message);
    }
}
