package app.bridge2;

import colors.ColorRef;

import android.content.SharedPreferences;
import android.os.Build;
import android.widget.RemoteViews;

import java.util.Map;

// Палитра виджета: пары цветов (светлый, тёмный) из SharedPreferences по префиксу
// ключа; тёмный вариант хранится под ключом с суффиксом `_noch`.
//
// На API 31+ в `RemoteViews` уходят оба значения через `setColorInt`; ниже 31 —
// одно, выбранное по `dark`.
public final class ThemePalette {
    public final SharedPreferences prefs;
    public final boolean dark;
    public final String keyPrefix;

    // Каждый цвет — два значения (светлое, тёмное); в конструкторе заданы
    // значения по умолчанию.
    public final ColorRef fonColors;
    public final ColorRef tileColors;
    public final ColorRef textColors;
    public final ColorRef signatureColors;
    public final ColorRef circleColors;
    public final ColorRef accentColors;
    public final ColorRef greenColors;
    public final ColorRef amberColors;
    public final ColorRef redColors;
    public final ColorRef blueColors;

    public ThemePalette(SharedPreferences prefs, boolean dark, String keyPrefix) {
        this.prefs = prefs;
        this.dark = dark;
        this.keyPrefix = keyPrefix;
        // prefs and keyPrefix must be assigned before these calls, since loadColor reads both.
        this.fonColors = loadColor("fon", 0xFFEAEAE8, 0xFF181A1D);
        this.tileColors = loadColor("plitka", 0xFFFFFFFF, 0xFF2C2F33);
        this.textColors = loadColor("tekst", 0xFF171A18, 0xFFF2F3F5);
        this.signatureColors = loadColor("podpis", 0xFF5B605D, 0xFFB4B8BD);
        this.circleColors = loadColor("krug", 0xFFE9EAE9, 0xFF43464B);
        this.accentColors = loadColor("akcent", 0xFF206BF5, 0xFF6B9BF8);
        this.greenColors = loadColor("zelenyy", 0xFF0E8A5F, 0xFF34D399);
        this.amberColors = loadColor("yantar", 0xFFB45309, 0xFFFBBF24);
        this.redColors = loadColor("krasnyy", 0xFFC62828, 0xFFFF6B60);
        this.blueColors = loadColor("siniy", 0xFF1D5FD1, 0xFF7FB0FF);
    }

    // Проставляет цвет вью: на API 31+ обе пары через `setColorInt`, иначе одно
    // значение через `setInt`.
    public final void applyColor(RemoteViews rv, int viewId, String setterName, ColorRef c) {
        int darkColor = c.night;
        int light = c.day;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            rv.setColorInt(viewId, setterName, light, darkColor);
            return;
        }
        // Below API 31 the colour is fixed by dark at construction, so a later system theme change
        // needs a new palette and a fresh update.
        rv.setInt(viewId, setterName, dark ? darkColor : light);
    }

    /**
     * Only Number values count; anything else, such as a String, is treated as missing. Dark falls
     * back to the stored light value before defaultDark. Example: "fon" set to 0xFF000000 with no
     * "fon_noch" gives (0xFF000000, 0xFF000000), and with neither key set the result is
     * (0xFFEAEAE8, 0xFF181A1D).
     */
    public final ColorRef loadColor(String suffix, int defaultLight, int defaultDark) {
        SharedPreferences p = this.prefs;
        Map<String, ?> __all = p.getAll();
        Object svetloe = __all.get(this.keyPrefix.concat(suffix));
        Integer light = svetloe instanceof Number
            ? ((Number) svetloe).intValue()
            : null;
        Map<String, ?> __all2 = p.getAll();
        Object tyomnoe = __all2.get(this.keyPrefix + suffix + "_noch");
        Integer darkValue = tyomnoe instanceof Number
            ? ((Number) tyomnoe).intValue()
            : null;
        // без своего тёмного значения берётся сохранённое светлое
        return new ColorRef(
            light != null ? light.intValue() : defaultLight,
            darkValue != null ? darkValue.intValue() : (light != null ? light.intValue() : defaultDark),
            false);
    }
}
