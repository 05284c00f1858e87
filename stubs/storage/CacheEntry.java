// Stand-in (members only; reached only from DispatchRunnable's default branch, which no job runs) for WorkManager's WorkerWrapper.
package storage;

public class CacheEntry {
    public records.StateRecord record;
}
