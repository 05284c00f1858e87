// Stand-in (members only; reached only from Helpers.intToOutOfQuotaPolicy, which nothing calls) for
// WorkManager's OutOfQuotaPolicy.
package work;

public enum OutOfQuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST
}
