/*
 * Drives the home-screen widget providers SnapfitVidzhet and SnapfitVidzhetBolshoy and the
 * SnapfitStakan receiver under Robolectric, with all widget state kept in the
 * HomeWidgetPreferences shared preferences file. Each test writes preference keys and then runs
 * update(), which binds widget 1, delivers APPWIDGET_UPDATE straight to the provider and idles the
 * main looper. drawn() then re-applies the last RemoteViews at a chosen size, so that rows() and
 * texts() can read the tiles. Refresh requests are checked through the static
 * HomeWidgetBackgroundReceiver.sentToDart list, which setUp empties before every test.
 */
package ru.galritor.sport_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import dates.DateKeys;
import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The client widgets (SnapfitVidzhet, SnapfitVidzhetBolshoy) and the glass tap (SnapfitStakan). */
@RunWith(RobolectricTestRunner.class)
public class ClientWidgetsTest {
    /**
     * The URI the widget sends when it asks for fresh data; tests compare sentToDart against a
     * list holding it.
     */
    private static final Uri OBNOVIT = Uri.parse("snapfit://obnovit");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the providers read; commit() is used throughout so values
     * are written synchronously before a provider runs.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("HomeWidgetPreferences", 0);
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    /**
     * Taken once per test instance; snapshots stamped with it count as fresh, and the request
     * stamp written during a test must not be older than it.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        // sentToDart is static, so without clearing it would carry messages over from an earlier
        // test.
        HomeWidgetBackgroundReceiver.sentToDart.clear();
    }

    @Test
    public void updateDrawsTodaysTilesBySizeAndAsksForFreshData() {
        // v_obnovleno is 1 800 000 ms (30 minutes) old, which the throttling test shows is stale
        // enough to trigger a request, and v_zaprosheno is unset.
        prefs.edit().putBoolean("v_vhod", true).putLong("v_obnovleno", now - 1800000).putString("v_den", DateKeys.today())
                .putString("v_pitanie", "1 200").putString("v_pitanie_iz", "из 2 000 ккал").putInt("v_pitanie_dolya", 600)
                .putInt("v_voda_ml", 1500).putInt("v_voda_norma_ml", 2000).putString("v_ves", "72,4").commit();
        View big = update(SnapfitVidzhetBolshoy.class, 250, 110);
        // Values use a space as thousands separator (1500 becomes "1 500"), and a tile with no
        // stored value shows a dash.
        assertEquals(List.of("1 500", "1 200", "—", "72,4"), texts(big, R.id.vidzhet_znachenie));
        assertEquals("из 2 000 ккал", texts(big, R.id.vidzhet_podpis).get(1));
        // The first tile's progress level is v_voda_ml over v_voda_norma_ml scaled to 10000: 1500
        // / 2000 × 10000 = 7500.
        assertEquals(7500, ((ImageView) rows(big).get(0).findViewById(R.id.vidzhet_dop_fon)).getDrawable().getLevel());
        assertEquals(View.VISIBLE, rows(big).get(0).findViewById(R.id.vidzhet_knopka).getVisibility());
        // Exactly one refresh request went out, and its time was stored in v_zaprosheno.
        assertEquals(List.of(OBNOVIT), HomeWidgetBackgroundReceiver.sentToDart);
        assertTrue(prefs.getLong("v_zaprosheno", 0) >= now);
        // A tile opens its section of the app.
        assertTrue(rows(big).get(1).performClick());
        // The click is not run as an app screen; Robolectric records it as a started activity,
        // whose data names the second tile's section.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("snapfit://pitanie", opened.getDataString());
        // The system picks the drawing by size: two spans when narrow, the two-line layout with buttons when tall.
        assertEquals(List.of("1 500", "1 200"), texts(drawn(1, 130, 40), R.id.vidzhet_znachenie));
        View tall = drawn(1, 250, 160);
        // The remaining amount is v_voda_norma_ml minus v_voda_ml: 2000 − 1500 = 500 ml. The other
        // tiles leave that line empty.
        assertEquals(List.of("осталось 500 мл", "", "", ""), texts(tall, R.id.vidzhet_soprot));
        // In the tall layout each tile carries its own button label, the first being the glass
        // button.
        assertEquals(List.of("+ стакан", "Фото", "Начать", "Замер"), texts(tall, R.id.vidzhet_znak_dvoyn));
    }

    @Test
    public void glassTapRecordsItRedrawsAndTellsTheApp() {
        // The snapshot is fresh (v_obnovleno = now) and of today, so the first update asks for
        // nothing, as the next assertion shows.
        prefs.edit().putBoolean("v_vhod", true).putLong("v_obnovleno", now).putString("v_den", DateKeys.today())
                .putInt("v_voda_ml", 1500).putInt("v_voda_norma_ml", 2000).commit();
        View before = update(SnapfitVidzhet.class, 250, 40);
        assertEquals(List.of(), HomeWidgetBackgroundReceiver.sentToDart);
        // The click sends the glass tap to SnapfitStakan, and idling the main looper lets that
        // broadcast be handled before the checks.
        assertTrue(rows(before).get(0).findViewById(R.id.vidzhet_knopka).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // Each tap gets a sequence number in v_stakan_nazhato, with its day under v_stakan_d_N and
        // a key under v_stakan_k_N; the k key is what marks the tap as not yet synced.
        assertEquals(1, prefs.getInt("v_stakan_nazhato", 0));
        assertEquals(DateKeys.today(), prefs.getString("v_stakan_d_1", null));
        assertTrue(prefs.contains("v_stakan_k_1"));
        // drawn() is enough here because the receiver redrew widget 1 itself, without a further
        // update call.
        View after = drawn(1, 250, 40);
        // With no v_stakan set, a tap adds 250 ml: 1500 + 250 = 1750.
        assertEquals("1 750", texts(after, R.id.vidzhet_znachenie).get(0));
        TextView badge = rows(after).get(0).findViewById(R.id.vidzhet_pometka);
        assertEquals("+250 мл", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // While the badge shows, the tile icon is hidden but keeps its space.
        assertEquals(View.INVISIBLE, rows(after).get(0).findViewById(R.id.vidzhet_ikonka).getVisibility());
        // The tap is reported once, with the stakan URI rather than a refresh request.
        assertEquals(List.of(Uri.parse("snapfit://stakan")), HomeWidgetBackgroundReceiver.sentToDart);
    }

    @Test
    public void glassTapIsIgnoredUnlessLoggedIn() {
        // The first tap comes with no v_vhod key at all, the second with v_vhod set to false; both
        // count as logged out.
        app.sendBroadcast(new Intent("ru.galritor.sport_app.STAKAN").setClass(app, SnapfitStakan.class));
        shadowOf(Looper.getMainLooper()).idle();
        prefs.edit().putBoolean("v_vhod", false).commit();
        app.sendBroadcast(new Intent("ru.galritor.sport_app.STAKAN").setClass(app, SnapfitStakan.class));
        shadowOf(Looper.getMainLooper()).idle();
        // Neither tap left a counter or sent anything to Dart.
        assertFalse(prefs.contains("v_stakan_nazhato"));
        assertEquals(List.of(), HomeWidgetBackgroundReceiver.sentToDart);
    }

    @Test
    public void messageStates() {
        // When logged out the tile list is hidden, the label shows the string resource with this
        // id, and no refresh is requested.
        prefs.edit().putBoolean("v_vhod", false).commit();
        assertEquals(app.getString(2131755257), message(update(SnapfitVidzhet.class, 250, 110)));
        assertEquals(List.of(), HomeWidgetBackgroundReceiver.sentToDart);
        prefs.edit().clear().commit();
        // With no keys at all, and likewise with v_vhod true but no v_obnovleno snapshot yet, the
        // label shows this other string resource.
        assertEquals(app.getString(2131755216), message(update(SnapfitVidzhet.class, 250, 110)));
        prefs.edit().putBoolean("v_vhod", true).commit();
        assertEquals(app.getString(2131755216), message(update(SnapfitVidzhet.class, 250, 110)));
        // Once a snapshot time exists the label hides and all four tiles show, since no v_pokaz_
        // key hides any of them.
        prefs.edit().putLong("v_obnovleno", now).commit();
        View tiles = update(SnapfitVidzhet.class, 250, 110);
        assertEquals(View.GONE, tiles.findViewById(R.id.vidzhet_nadpis).getVisibility());
        assertEquals(4, rows(tiles).size());
    }

    @Test
    public void waterCountsTodaysUnsyncedGlassesAgainstTheNorm() {
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Tap 1 is today's and unsynced, tap 2 was synced (its key removed), tap 3 is from yesterday.
        prefs.edit().putBoolean("v_vhod", true).putLong("v_obnovleno", now).putString("v_den", DateKeys.today())
                .putInt("v_voda_ml", 1800).putInt("v_voda_norma_ml", 2000).putString("v_stakan", "300 мл").putInt("v_stakan_nazhato", 3)
                .putString("v_stakan_k_1", "a").putString("v_stakan_d_1", DateKeys.today()).putString("v_stakan_d_2", DateKeys.today())
                .putString("v_stakan_k_3", "c").putString("v_stakan_d_3", yesterday).commit();
        // Only tap 1 is both of today and still keyed, so 1800 + 300 = 2100 ml. The glass size
        // comes from the v_stakan text.
        View water = rows(update(SnapfitVidzhet.class, 250, 160)).get(0);
        assertEquals("2 100", ((TextView) water.findViewById(R.id.vidzhet_znachenie)).getText().toString());
        assertEquals("+300 мл", ((TextView) water.findViewById(R.id.vidzhet_pometka)).getText().toString());
        assertEquals("норма выпита", ((TextView) water.findViewById(R.id.vidzhet_soprot)).getText().toString());
        // 2100 exceeds the 2000 norm, so the level stops at the full 10000 and the norm-reached
        // hint replaces the remaining amount.
        assertEquals(10000, ((ImageView) water.findViewById(R.id.vidzhet_dop_fon)).getDrawable().getLevel());
        assertEquals("300 мл", ((TextView) water.findViewById(R.id.vidzhet_znak_dvoyn)).getText().toString());
        // Without a norm there is no remaining line and no progress background. With tap 1's key
        // gone nothing unsynced is added, so the badge goes away too.
        prefs.edit().remove("v_voda_norma_ml").remove("v_stakan_k_1").commit();
        water = rows(update(SnapfitVidzhet.class, 250, 160)).get(0);
        assertEquals("1 800", ((TextView) water.findViewById(R.id.vidzhet_znachenie)).getText().toString());
        assertEquals("", ((TextView) water.findViewById(R.id.vidzhet_soprot)).getText().toString());
        assertEquals(View.INVISIBLE, water.findViewById(R.id.vidzhet_dop_fon).getVisibility());
        assertEquals(View.GONE, water.findViewById(R.id.vidzhet_pometka).getVisibility());
    }

    @Test
    public void refreshRequestsAreThrottled() {
        // Before the first stored update: every 30 s.
        prefs.edit().putBoolean("v_vhod", true).putLong("v_zaprosheno", ago(10000)).commit();
        // ago(10000) is 10 s, under the 30 s spacing, so nothing is sent; 60 s is over it.
        update(SnapfitVidzhet.class, 250, 40);
        assertEquals(List.of(), HomeWidgetBackgroundReceiver.sentToDart);
        prefs.edit().putLong("v_zaprosheno", ago(60000)).commit();
        update(SnapfitVidzhet.class, 250, 40);
        assertEquals(List.of(OBNOVIT), HomeWidgetBackgroundReceiver.sentToDart);
        // After it, with a stale snapshot: every 5 minutes.
        prefs.edit().putLong("v_obnovleno", ago(1600000)).putString("v_den", DateKeys.today()).putLong("v_zaprosheno", ago(120000)).commit();
        // A snapshot 1 600 000 ms (about 27 minutes) old counts as stale. A request 120 s ago is
        // under 5 minutes (300 000 ms), and one 400 s ago is over it.
        update(SnapfitVidzhet.class, 250, 40);
        assertEquals(1, HomeWidgetBackgroundReceiver.sentToDart.size());
        prefs.edit().putLong("v_zaprosheno", ago(400000)).commit();
        update(SnapfitVidzhet.class, 250, 40);
        assertEquals(2, HomeWidgetBackgroundReceiver.sentToDart.size());
        // A fresh snapshot of today asks for nothing, unless unsynced water waits or the day has changed.
        prefs.edit().putLong("v_obnovleno", ago(0)).putLong("v_zaprosheno", 0).commit();
        update(SnapfitVidzhet.class, 250, 40);
        assertEquals(2, HomeWidgetBackgroundReceiver.sentToDart.size());
        // v_zaprosheno is 0 here, so the unsynced tap of today alone decides that a request goes
        // out.
        prefs.edit().putInt("v_stakan_nazhato", 1).putString("v_stakan_k_1", "a").putString("v_stakan_d_1", DateKeys.today()).commit();
        update(SnapfitVidzhet.class, 250, 40);
        assertEquals(3, HomeWidgetBackgroundReceiver.sentToDart.size());
        // The tap is synced again and the request stamp is reset, so only the change of v_den to
        // yesterday triggers this request.
        prefs.edit().remove("v_stakan_k_1").putString("v_den", LocalDate.now().minusDays(1).toString()).putLong("v_zaprosheno", 0).commit();
        update(SnapfitVidzhet.class, 250, 40);
        assertEquals(4, HomeWidgetBackgroundReceiver.sentToDart.size());
    }

    @Test
    public void hiddenCategoriesAndValuesOfAnotherDay() {
        // The snapshot is of yesterday, and two categories are turned off through v_pokaz_ keys.
        prefs.edit().putBoolean("v_vhod", true).putLong("v_obnovleno", now).putString("v_den", LocalDate.now().minusDays(1).toString())
                .putBoolean("v_pokaz_pitanie", false).putBoolean("v_pokaz_trenirovka", false)
                .putInt("v_voda_ml", 900).putString("v_voda", "900").putString("v_ves", "72,4").putString("v_ves_iz", "кг").commit();
        View view = update(SnapfitVidzhet.class, 250, 110);
        // Of the two tiles left, the first does not show its stored 900 because the snapshot is of
        // another day, while 72,4 still shows.
        assertEquals(List.of("—", "72,4"), texts(view, R.id.vidzhet_znachenie));
        assertEquals(List.of("", "кг"), texts(view, R.id.vidzhet_podpis));
        // The row's content description starts with the label, the value and the unit.
        assertTrue(rows(view).get(1).getContentDescription().toString().startsWith("Вес: 72,4 кг."));
        // A single tile hides the widget background.
        prefs.edit().putBoolean("v_pokaz_voda", false).commit();
        view = update(SnapfitVidzhet.class, 250, 110);
        assertEquals(List.of("72,4"), texts(view, R.id.vidzhet_znachenie));
        assertEquals(0, ((ImageView) view.findViewById(R.id.vidzhet_fon)).getImageAlpha());
    }

    /** Places widget 1 of the provider (or updates it) as the OS does, and returns it drawn at the given size. */
    private View update(Class<? extends SnapfitVidzhet> provider, float width, float height) {
        ComponentName component = new ComponentName(app, provider);
        // Binding only once keeps widget id 1 across repeated calls in one test, so each redraw
        // replaces the same entry.
        if (manager.getAppWidgetIds(component).length == 0) {
            shadowOf(manager).bindAppWidgetId(1, component);
        }
        // Straight to the one provider: Robolectric would hand an explicit APPWIDGET_UPDATE to every provider.
        ReflectionHelpers.callConstructor(provider).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(component).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
        // Idling the main looper lets any work the provider posted finish before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return drawn(1, width, height);
    }

    private View drawn(int id, float width, float height) {
        // Robolectric's shadow keeps the last RemoteViews for each id in private fields, which are
        // read here by reflection.
        Object info = ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(manager), "widgetInfos")).get(id);
        RemoteViews views = ReflectionHelpers.getField(info, "lastRemoteViews");
        // Applying with a size makes size-mapped RemoteViews choose the layout the system would
        // pick for that size; the FrameLayout is only a parent for inflation.
        return views.apply(app, new FrameLayout(app), null, new SizeF(width, height));
    }

    /**
     * A timestamp the given millis before the clock, read fresh at each call.
     */
    private static long ago(long millis) {
        return System.currentTimeMillis() - millis;
    }

    /**
     * Tiles are the direct children of the list container, in drawing order.
     */
    private static List<View> rows(View widget) {
        ViewGroup list = widget.findViewById(R.id.vidzhet_spisok);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Reads one TextView per tile; a tile without that id would throw.
     */
    private static List<String> texts(View widget, int viewId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(widget)) {
            texts.add(((TextView) row.findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /**
     * Asserts the tile list is hidden, then returns the label text.
     */
    private static String message(View widget) {
        assertEquals(View.GONE, widget.findViewById(R.id.vidzhet_spisok).getVisibility());
        return ((TextView) widget.findViewById(R.id.vidzhet_nadpis)).getText().toString();
    }
}
