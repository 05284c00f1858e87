// Stand-in (members only; reached only from DispatchRunnable kind 13, which no job runs) for Material's dropdown end-icon delegate.
package textfield;

public class PopupController {
    public boolean popupShowing;

    public void onPopupShowingChanged(boolean showing) {
        throw new UnsupportedOperationException();
    }
}
