// Stand-in (members only; reached only from DispatchRunnable's default branch, which no job runs) for WorkManager's WorkSpec.
package records;

public class StateRecord {
    public Object constraints;
}
