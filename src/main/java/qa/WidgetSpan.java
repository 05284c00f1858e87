/*
 * Four span sizes from one to four rows, each with a height in dp.
 */
package qa;

public enum WidgetSpan {
    ODNA(1, 1.0F),
    DVE(2, 120.0F),
    TRI(3, 180.0F),
    CHETYRE(4, 240.0F);

    public final int rowCount;
    public final float spanHeightDp;

    WidgetSpan(int rowCount, float spanHeightDp) {
        this.rowCount = rowCount;
        this.spanHeightDp = spanHeightDp;
    }
}
