package common;

import android.content.SharedPreferences;

import dates.DateKeys;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the client widget: a fixed list, and the water taps (SnapfitStakan) that the app has
 * not synced yet.
 */
public final class CommonUtils {

    private static final int DEFAULT_GLASS_ML = 250;

    public static <T> List<T> listOf(T[] items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }

    /**
     * Millilitres of today's taps still waiting for the app: every v_stakan_k_i (i up to
     * v_stakan_nazhato) still present with v_stakan_d_i of today counts one glass. The app removes
     * an entry's keys once it has recorded it. The glass size is the first number in the v_stakan
     * label (e.g. "250 мл"), else 250 ml.
     */
    public static int unsyncedWaterMl(SharedPreferences widgetData) {
        Object stored = widgetData.getAll().get("v_stakan_nazhato");
        int taps = stored instanceof Number ? ((Number) stored).intValue() : 0;
        String today = DateKeys.today();
        int glasses = 0;
        for (int i = 1; i <= taps; i++) {
            if (widgetData.contains("v_stakan_k_" + i) && today.equals(widgetData.getString("v_stakan_d_" + i, null))) {
                glasses++;
            }
        }
        return glasses * glassMl(widgetData.getString("v_stakan", null));
    }

    private static int glassMl(String label) {
        if (label != null) {
            Matcher number = Pattern.compile("\\d+").matcher(label);
            if (number.find()) {
                return Integer.parseInt(number.group());
            }
        }
        return DEFAULT_GLASS_ML;
    }
}
