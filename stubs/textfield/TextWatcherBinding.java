// Stand-in (members only; reached only from DispatchRunnable kind 14, which no job runs) for Material's end-icon delegate binding.
package textfield;

public class TextWatcherBinding {
    public Object holder;
}
