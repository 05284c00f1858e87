/*
 * Three widget layout variants, each pairing two layout resource ids with a resizable flag and a
 * height in dp.
 */
package qa;

public enum WidgetLayout {
    NIZKIY(2131494179, 2131494178, false, 1.0F),
    RYAD(2131494174, 2131494177, true, 72.0F),
    DVA(2131494175, 2131494176, false, 150.0F);

    public final int layoutRes;
    public final int altLayoutRes;
    public final boolean resizable;
    public final float spanHeightDp;

    WidgetLayout(int layoutRes, int altLayoutRes, boolean resizable, float spanHeightDp) {
        this.layoutRes = layoutRes;
        this.altLayoutRes = altLayoutRes;
        this.resizable = resizable;
        this.spanHeightDp = spanHeightDp;
    }
}
