// Stand-in (members only; reached only from Futures, which nothing calls) for Guava's Preconditions.checkState.
package preconditions;

public class StateChecks {
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
