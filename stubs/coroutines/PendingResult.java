// Stand-in (members only; reached only from DispatchRunnable kind 11, which no job runs) for a kotlinx.coroutines dispatched result.
package coroutines;

public interface PendingResult {
}
