// Stand-in (members only; reached only from DispatchRunnable kinds 1 and 4, which no job runs) for Play services' internal completable task.
package tasks;

public class CompletableTask implements ApiRequest {
    public boolean cancelled;

    public void complete(Object result) {
        throw new UnsupportedOperationException();
    }

    public void fail(Exception exception) {
        throw new UnsupportedOperationException();
    }

    public void cancel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getResult() {
        throw new UnsupportedOperationException();
    }
}
