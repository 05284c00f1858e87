/*
 * Pairs each of three layout variants with two layout resources, a scrollable flag and a float
 * scale, all set once in the constructor; the enum only carries this data.
 */
package app.bridge2;

import ru.galritor.sport_app.R;

public enum WidgetLayout {
    NIZKIY(R.layout.snapfitnizkij, R.layout.snapfitnizkijs, false, 1f),
    RYAD(R.layout.snapfitrjad, R.layout.snapfitrjads, true, 72f),
    DVA(R.layout.snapfitdva, R.layout.snapfitdvas, false, 150f);

    public final int layoutRes;
    public final int fallbackLayoutRes;
    public final boolean scrollable;
    public final float scale;

    WidgetLayout(int layoutRes, int fallbackLayoutRes, boolean scrollable, float scale) {
        this.layoutRes = layoutRes;
        this.fallbackLayoutRes = fallbackLayoutRes;
        this.scrollable = scrollable;
        this.scale = scale;
    }
}
