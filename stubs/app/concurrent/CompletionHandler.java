// Stand-in (members only; reached only from DispatchRunnable kind 0 and from Futures, which nothing calls) for Guava's FutureCallback.
package app.concurrent;

public interface CompletionHandler {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}
