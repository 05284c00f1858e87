// Stand-in (members only; reached only from DispatchRunnable's default branch, which no job runs) for WorkManager's constraint-tracking listener.
package tracking;

public class ResourceFactory {
    public static coroutines.RequestState track(Object tracker, records.StateRecord record, coroutines.ClientConfig dispatcher, scheduling.RequestDispatcher listener) {
        throw new UnsupportedOperationException();
    }
}
