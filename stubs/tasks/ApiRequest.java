// Stand-in (members only; reached only from DispatchRunnable kinds 1-3, which no job runs) for Play services' internal API request.
package tasks;

public interface ApiRequest {
    Object getResult();
}
