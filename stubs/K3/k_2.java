// Stand-in for WorkManager's OneTimeWorkRequest.Builder: d = setInitialDelay, a = build.
package K3;

import java.util.concurrent.TimeUnit;

/**
 * Only worker class and delay are kept, unlike WorkManager.
 */
public class k_2 {
    private final Class<? extends androidx.work.Worker> workerClass;
    private long delayMillis;

    public k_2(Class<? extends androidx.work.Worker> workerClass) {
        this.workerClass = workerClass;
    }

    public k_2 d(long duration, TimeUnit unit) {
        this.delayMillis = unit.toMillis(duration);
        return this;
    }

    public l4.y_2 a() {
        return new l4.y_2(workerClass, delayMillis);
    }
}
