// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' Preconditions.
package account;

public class AccountUtils {
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
