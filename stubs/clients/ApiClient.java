// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' Api.Client.
package clients;

public interface ApiClient {
}
