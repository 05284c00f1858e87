// Stand-in (members only; reached only from DispatchRunnable kind 8, which no job runs) for RecyclerView's DefaultItemAnimator move batch.
package itemanimation;

import java.util.ArrayList;

public class AnimationBatch {
    public ArrayList runningAnimations = new ArrayList();
    public long duration;
    public ArrayList pendingBatches = new ArrayList();
}
