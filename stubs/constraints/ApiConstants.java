// Stand-in (members only; reached only from DispatchRunnable's default branch, which no job runs) for WorkManager's Constraints.NONE.
package constraints;

public class ApiConstants {
    public static final Object NONE = new Object();
}
