// Stand-in (members only; reached only from DispatchRunnable's default branch, which no job runs) for WorkManager's constraint-tracking job.
package coroutines;

public interface RequestState {
}
