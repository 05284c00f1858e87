// Stand-in for androidx.work.Worker: c is its work method (doWork). The stand-in WorkManager never runs it.
package androidx.work;

import android.content.Context;

public abstract class Worker {
    public Worker(Context context, WorkerParameters params) {
    }

    public abstract l4.t_2 c();
}
