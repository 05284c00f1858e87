// Stand-in (members only; reached only from DispatchRunnable kind 8, which no job runs) for RecyclerView's DefaultItemAnimator change listener.
package itemanimation;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class AnimationListener extends AnimatorListenerAdapter {
    public AnimationListener(AnimationBatch batch, AnimationItem item, ViewPropertyAnimator animator, View view, int kind) {
    }
}
