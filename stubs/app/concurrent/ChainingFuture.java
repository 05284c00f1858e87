// Stand-in (members only; reached only from Futures, which nothing calls) for Guava's transforming future.
package app.concurrent;

public class ChainingFuture implements Runnable {
    public ChainingFuture(Function function, futures.ListenableFuture input) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
