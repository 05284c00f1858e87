// Stand-in (members only; reached only from Helpers.intToBackoffPolicy, which nothing calls) for WorkManager's
// BackoffPolicy.
package work;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR
}
