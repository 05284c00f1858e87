// Stand-in (members only; reached only from Helpers.intToState/stateToInt, which nothing calls) for
// WorkManager's WorkInfo.State.
package work;

public enum State {
    ENQUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    BLOCKED,
    CANCELLED
}
