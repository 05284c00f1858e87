package app.bridge2;

/**
 * Each span count is paired with a width in dp.
 * ODNA's 1 dp, like WidgetLayout.NIZKIY's 1, lets any positive width find a span, as
 * SnapfitVidzhet's scan before API 31 throws when none fits.
 */
public enum WidgetSpan {
    ODNA(1, 1f),
    DVE(2, 120f),
    TRI(3, 180f),
    CHETYRE(4, 240f);

    public final int span;
    public final float widthDp;

    WidgetSpan(int span, float widthDp) {
        this.span = span;
        this.widthDp = widthDp;
    }
}
