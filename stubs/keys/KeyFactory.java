// Stand-in (members only; reached only from DispatchRunnable's default branch, which no job runs) for WorkManager's WorkSpec id helper.
package keys;

public class KeyFactory {
    public static Object keyOf(records.StateRecord record) {
        throw new UnsupportedOperationException();
    }
}
