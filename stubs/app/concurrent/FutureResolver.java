// Stand-in (members only; reached only from Futures, which nothing calls) for a Guava non-cancellation-propagating future.
package app.concurrent;

public class FutureResolver {
    public FutureResolver(futures.ListenableFuture future, int kind) {
    }
}
