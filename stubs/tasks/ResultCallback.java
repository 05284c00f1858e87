// Stand-in (members only; reached only from DispatchRunnable kind 2, which no job runs) for Play services' OnCompleteListener.
package tasks;

public interface ResultCallback {
    void onComplete(ApiRequest request);
}
