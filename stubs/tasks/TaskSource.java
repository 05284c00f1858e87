// Stand-in for Play services' TaskCompletionSource: task completes with setResult or setException.
package tasks;

public class TaskSource {
    public final A5.r_2 task = new A5.r_2();

    public void setResult(Object result) {
        ((PendingTask) task).finish(result, null);
    }

    public void setException(Exception exception) {
        ((PendingTask) task).finish(null, exception);
    }
}
