// Stand-in (members only; reached only from DispatchRunnable kind 7, which no job runs) for androidx ViewDragHelper.
package drag;

public class SwipeState {
    public boolean continueSettling() {
        throw new UnsupportedOperationException();
    }
}
