// Stand-in (members only; reached only from DispatchRunnable kind 13, which no job runs) for Material's dropdown popup holder.
package textfield;

public class PopupState {
    public Object controller;
}
