/*
 * Static helpers over futures. addCallback registers a kind-0 DispatchRunnable, which, once the
 * future finishes, reads the result through getDone and getUninterruptibly and hands it to the
 * handler. The other helpers wrap a plain value, shield a pending future from cancellation, or
 * chain a function onto a future. None of them keeps state of its own.
 */
package app.concurrent;

import tasks.ListenerRunnable;

import futures.ListenableFuture;

import adapters.FutureAdapter;
import completion.Listenable;
import executors.Dispatcher;
import executors.ExecutorProvider;
import handlers.CompletionAdapter;
import preconditions.StateChecks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    /**
     * The handler is checked for null here, so a missing handler fails at registration rather than
     * when the future completes.
     */
    public static void addCallback(ListenableFuture future, CompletionHandler handler, Executor executor) {
        handler.getClass();
        future.addListener(new DispatchRunnable(0, future, handler), executor);
    }

    /**
     * Requires a finished future, so the wait inside returns without blocking.
     */
    public static Object getDone(Future future) throws ExecutionException {
        boolean done = future.isDone();
        StateChecks.checkState("Future was expected to be done, " + future, done);
        return getUninterruptibly(future);
    }

    /**
     * An interrupt during get is remembered and the wait retried; the flag is set again on the
     * thread before returning or rethrowing.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;

        while (true) {
            Object value;
            try {
                value = future.get();
            } catch (InterruptedException e) {
                interrupted = true;
                continue;
            } catch (Throwable e) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

                throw e;
            }

            if (interrupted) {
                Thread.currentThread().interrupt();
            }

            return value;
        }
    }

    public static ValueFuture immediateValue(Object value) {
        // A null value maps to the shared EMPTY future instead of a new one.
        ValueFuture future = value == null ? ValueFuture.EMPTY : new ValueFuture(0, value);

        return future;
    }

    public static ListenableFuture nonCancellationPropagating(ListenableFuture future) {
        future.getClass();
        // A finished future is returned as it is, since no cancellation can reach it any more.
        if (future.isDone()) {
            return future;
        }

        return FutureAdapter.adapt(new FutureResolver(future, 0));
    }

    public static void addCallbackIf(boolean condition, ListenableFuture future, Listenable listenable, Dispatcher dispatcher) {
        future.getClass();
        listenable.getClass();
        dispatcher.getClass();
        addCallback(future, new CompletionAdapter(22, listenable), dispatcher);
        // The callback is always registered; only when condition holds does the listenable also
        // get a listener built around the future, run on the default executor.
        if (condition) {
            listenable.addListener(new ListenerRunnable(9, future), ExecutorProvider.defaultExecutor());
        }
    }

    public static ChainingFuture transform(ListenableFuture future, Function function, Executor executor) {
        // The chaining future is itself the listener, so it runs on executor once the input
        // completes.
        ChainingFuture chaining = new ChainingFuture(function, future);
        future.addListener(chaining, executor);
        return chaining;
    }
}
