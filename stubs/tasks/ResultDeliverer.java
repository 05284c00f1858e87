// Stand-in (members only; reached only from DispatchRunnable kind 1, which no job runs) for Play services' task-continuation runner.
package tasks;

public class ResultDeliverer {
    public CompletableTask completion;
    public Api api;

    public interface Api {
        Object execute(ApiRequest request) throws ApiException;
    }
}
