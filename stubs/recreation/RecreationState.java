// Stand-in (members only; reached only from DispatchRunnable kind 9, which no job runs) for androidx ActivityRecreator's lifecycle check.
package recreation;

public class RecreationState {
    public Object target;
}
