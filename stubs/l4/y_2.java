// Stand-in for WorkManager's OneTimeWorkRequest: the worker class and its initial delay.
package l4;

public class y_2 {
    public final Class<? extends androidx.work.Worker> workerClass;
    public final long initialDelayMillis;

    public y_2(Class<? extends androidx.work.Worker> workerClass, long initialDelayMillis) {
        this.workerClass = workerClass;
        this.initialDelayMillis = initialDelayMillis;
    }
}
