// Stand-in (members only; reached only from DispatchRunnable kind 14, which no job runs) for Material's end-icon text-watcher holder.
package textfield;

import android.text.TextWatcher;

public class TextWatcherHolder {
    public TextWatcher textWatcher;
}
