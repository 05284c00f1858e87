// Stand-in for Play services' Task under a readable name (A5.i_2 is its obfuscated type; A5.r_2 the task the app
// gets): success and failure listeners run on the given executor, also when they are added after the task completed.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PendingTask extends A5.i_2 {
    private boolean done;
    private Object result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    public PendingTask addSuccessListener(Executor executor, A5.f_2 listener) {
        return add(executor, () -> {
            if (exception == null) {
                listener.a(result);
            }
        });
    }

    public PendingTask addFailureListener(Executor executor, A5.e_2 listener) {
        return add(executor, () -> {
            if (exception != null) {
                listener.e(exception);
            }
        });
    }

    private PendingTask add(Executor executor, Runnable listener) {
        synchronized (this) {
            if (!done) {
                waiting.add(() -> executor.execute(listener));
                return this;
            }
        }
        executor.execute(listener);
        return this;
    }

    @Override
    public synchronized boolean f() {
        return done && exception == null;
    }

    @Override
    public synchronized Object d() {
        return result;
    }

    @Override
    public synchronized Exception c() {
        return exception;
    }

    void finish(Object result, Exception exception) {
        List<Runnable> listeners;
        synchronized (this) {
            if (done) {
                throw new IllegalStateException("Task is already complete");
            }
            this.result = result;
            this.exception = exception;
            done = true;
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
