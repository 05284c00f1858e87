package executors;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread, so a Health Connect callback needs neither the
 * reading thread (blocked on its latch) nor the main looper.
 */
public final class CallbackExecutor implements Executor {
    public final int kind;

    public CallbackExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
