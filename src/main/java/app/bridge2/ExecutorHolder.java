/*
 * Holds a context and a main-looper Handler per instance, plus one process-wide single-thread
 * executor shared by every instance, so work submitted to it runs one task at a time in submission
 * order on a daemon worker thread.
 */
package app.bridge2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final ExecutorService executor;
    public final Context context;
    public final Handler mainHandler;

    static {
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
        executor = newSingleThreadExecutor;
    }

    public ExecutorHolder(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
