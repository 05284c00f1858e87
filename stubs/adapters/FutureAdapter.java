// Stand-in (members only; reached only from Futures, which nothing calls) for Guava's future adapter.
package adapters;

public class FutureAdapter {
    public static futures.ListenableFuture adapt(app.concurrent.FutureResolver resolver) {
        throw new UnsupportedOperationException();
    }
}
