// Stand-in (members only; reached only from DispatchRunnable kind 3, which no job runs) for Play services' internal OnSuccessListener.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
