// Stand-in (members only; reached only from DispatchRunnable's default branch, which no job runs) for WorkManager's Processor.
package storage;

public class CacheStore {
    public final Object lock = new Object();

    public CacheEntry find(String workId) {
        throw new UnsupportedOperationException();
    }
}
