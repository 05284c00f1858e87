// Stand-in (members only; reached only from DispatchRunnable kind 8, which no job runs) for RecyclerView's DefaultItemAnimator change info.
package itemanimation;

public class AnimationItem {
    public ViewHolderRef oldHolder;
    public ViewHolderRef newHolder;
    public int fromX;
    public int toX;
    public int fromY;
    public int toY;
}
