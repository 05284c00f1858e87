// Stand-in (members only; reached only from DispatchRunnable's default branch, which no job runs) for WorkManager's GreedyScheduler.
package scheduling;

import java.util.HashMap;
import java.util.Map;

public class RequestDispatcher {
    public WorkRuntime runtime;
    public final Object lock = new Object();
    public final Map records = new HashMap();
    public final Map jobs = new HashMap();
    public Object tracker;
    public TaskExecutor taskExecutor;

    public static class WorkRuntime {
        public storage.CacheStore cacheStore;
    }

    public static class TaskExecutor {
        public Object dispatcher;
    }
}
