// Stand-in (members only; reached only from DispatchRunnable kind 15, which no job runs) for kotlinx.coroutines' LimitedDispatcher.
package dispatch;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BoundedDispatcher {
    public static final AtomicIntegerFieldUpdater<BoundedDispatcher> RUNNING_WORKERS =
            AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "runningWorkers");
    public volatile int runningWorkers;
    public Object delegate;
    public final Object workerLock = new Object();

    public Runnable nextTask() {
        throw new UnsupportedOperationException();
    }
}
