package widget;

/**
 * One tile of the client widget: its preference key, icon drawable, display name, the string id of
 * its button label and the deep-link target that button opens.
 */
public final class WidgetCategory {
    public final String key;
    public final int ikona;
    public final String nazvanie;
    public final int tekstKnopki;
    public final String tipZapisi;

    public WidgetCategory(String key, int ikona, String nazvanie, int tekstKnopki, String tipZapisi) {
        this.key = key;
        this.ikona = ikona;
        this.nazvanie = nazvanie;
        this.tekstKnopki = tekstKnopki;
        this.tipZapisi = tipZapisi;
    }
}
