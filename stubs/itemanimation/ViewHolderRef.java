// Stand-in (members only; reached only from DispatchRunnable kind 8, which no job runs) for RecyclerView's ViewHolder.
package itemanimation;

import android.view.View;

public class ViewHolderRef {
    public View itemView;
}
