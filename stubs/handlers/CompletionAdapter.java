// Stand-in (members only; reached only from Futures, which nothing calls) for a Guava FutureCallback adapter.
package handlers;

public class CompletionAdapter implements app.concurrent.CompletionHandler {
    public CompletionAdapter(int kind, completion.Listenable target) {
    }

    @Override
    public void onSuccess(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onFailure(Throwable error) {
        throw new UnsupportedOperationException();
    }
}
