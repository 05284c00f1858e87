// Stand-in (members only; reached only from DispatchRunnable's default branch, which no job runs) for WorkManager's coroutine dispatcher.
package coroutines;

public interface ClientConfig {
}
