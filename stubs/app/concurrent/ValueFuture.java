// Stand-in (members only; reached only from Futures and ImmediateScheduledFuture, which nothing calls) for Guava's ImmediateFuture.
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ValueFuture implements futures.ListenableFuture {
    public static final ValueFuture EMPTY = new ValueFuture(0, null);
    private final Object value;

    public ValueFuture(int kind, Object value) {
        this.value = value;
    }

    /**
     * Guava's immediate future runs the listener on the executor at once; this stub throws.
     */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return value;
    }
}
