// Stand-in (members only; reached only from DispatchRunnable kinds 11 and 18, which no job runs) for kotlinx.coroutines' CancellableContinuation.
package coroutines;

public interface ResponseHandler {
    void dispatchResult(PendingResult result);

    void cancel(Throwable cause);

    void resumeWith(Object result);
}
