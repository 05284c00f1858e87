/*
 * Tests the home-screen widget providers under Robolectric by writing JSON payloads into the
 * "HomeWidgetPreferences" store, sending a provider an update broadcast, and reading the views it
 * publishes for a bound widget id. Keys in that store have a prefix followed by vhod, obnovleno,
 * dannye or zaprosheno. These tests use "sv_" for SnapfitSleduyushchee and "tv_" for the trainer
 * providers. Besides the rendered text, colours and visibility, the tests check the AlarmManager
 * wake-up each provider schedules and the refresh URIs it pushes into
 * HomeWidgetBackgroundReceiver.sentToDart. They also test the time helpers in SessionTimes
 * directly, using plain millisecond values.
 */
package ru.galritor.sport_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.bridge2.SessionTimes;
import dates.DateKeys;
import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TrainerWidgetsTest {
    /**
     * One minute in milliseconds, so lesson offsets and alarm expectations can be written in
     * minutes.
     */
    private static final long MIN = 60000;
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The providers read this same preferences file, so writing to it here is how each test feeds
     * them data.
     */
    private final SharedPreferences prefs = ctx.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
    /**
     * Captured once per test instance, and every lesson time is relative to it. The provider reads
     * its own clock a little later, which is why the alarm test accepts two possible trigger
     * times.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void clearRequests() {
        // sentToDart is static and would keep requests from earlier tests, so the size counts in
        // refreshRequestsAreThrottled would be off without this clear.
        HomeWidgetBackgroundReceiver.sentToDart.clear();
    }

    /** A session starting startMin minutes from now, lasting lenMin, with the given extra fields. */
    private JSONObject lesson(long id, long startMin, long lenMin, Object... fields) throws Exception {
        // Used only to format the vremya field as the zero-padded HH:mm of the start, in local
        // time.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now + startMin * MIN);
        // For example, lesson(1, 30, 60) gives nachalo = now + 1,800,000 and konec = now +
        // 5,400,000.
        JSONObject z = new JSONObject().put("id", id).put("nachalo", now + startMin * MIN)
                .put("konec", now + (startMin + lenMin) * MIN)
                .put("vremya", String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        // Extra fields are read as key/value pairs. Keys must be Strings, and an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            z.put((String) fields[i], fields[i + 1]);
        }
        return z;
    }

    /**
     * Stores a session as signed in and freshly updated: vhod is true, obnovleno is now, and
     * dannye holds the payload JSON.
     */
    private void data(String prefix, JSONObject payload, JSONObject... lessons) throws Exception {
        // den defaults to today's key unless the caller already set it, and tests pass
        // "2000-01-01" for a stale day. zanyatiya is always replaced, and it becomes an empty
        // array when no lessons are passed.
        payload.put("den", payload.optString("den", DateKeys.today())).put("zanyatiya", new JSONArray(Arrays.asList(lessons)));
        // commit writes synchronously, so the provider that runs right after sees these values.
        prefs.edit().putBoolean(prefix + "vhod", true).putLong(prefix + "obnovleno", now)
                .putString(prefix + "dannye", payload.toString()).commit();
    }

    /**
     * Places the widget and hands its provider the update broadcast, as the launcher or its alarm sends it; returns
     * its view. (Robolectric would also hand an explicit broadcast to every receiver whose filter takes the action.)
     */
    private View update(Class<? extends AppWidgetProvider> provider) throws Exception {
        AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
        // Binding id 7 to the provider on every call lets getViewFor(7) return whatever that
        // provider last pushed.
        shadowOf(mgr).bindAppWidgetId(7, new ComponentName(ctx, provider));
        // The id array holds only 7, so AppWidgetProvider.onReceive passes exactly that id to
        // onUpdate.
        deliver(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        return shadowOf(mgr).getViewFor(7);
    }

    private void deliver(Class<? extends AppWidgetProvider> provider, Intent intent) throws Exception {
        // A new provider instance handles each broadcast, so nothing carries over in provider
        // fields between calls. setClass makes the intent explicit, and idling the main looper
        // finishes any posted work before the assertions run.
        provider.getDeclaredConstructor().newInstance().onReceive(ctx, intent.setClass(ctx, provider));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int shown(View root, int id) {
        // Returns View.VISIBLE, INVISIBLE or GONE.
        return root.findViewById(id).getVisibility();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void nextLessonWidgetShowsTodaysComingLesson() throws Exception {
        // The lesson the widget should pick: it starts 30 minutes ahead and is flagged online.
        JSONObject next = lesson(3, 30, 60, "onlayn", true, "imya", "Анна", "bukva", "А");
        // Lesson 2 runs from 20 minutes ago to 40 minutes ahead, but its propusk status keeps it
        // from being chosen over lesson 3.
        data("sv_", new JSONObject().put("segodnya_itog", "1 из 3"),
                lesson(1, -180, 60, "status", "provedeno"), lesson(2, -20, 60, "status", "propusk"), next);
        View v = update(SnapfitSleduyushchee.class);
        assertEquals(View.GONE, shown(v, R.id.tvzavtra));
        assertEquals(next.getString("vremya"), text(v, R.id.text_time));
        assertEquals("через 30 мин", text(v, R.id.text_subtitle));
        assertEquals("Анна", text(v, R.id.text_name));
        assertEquals("А", text(v, R.id.tv_bukva));
        assertEquals("1 из 3", text(v, R.id.text_previous_status));
        // The accessibility description joins the shown fields, and the onlayn flag adds "Онлайн".
        assertEquals("Следующее занятие: " + next.getString("vremya") + ", тренер Анна, Онлайн, через 30 мин",
                v.findViewById(R.id.zavtra).getContentDescription());
        // data set obnovleno to now, so no refresh is requested.
        assertTrue(HomeWidgetBackgroundReceiver.sentToDart.isEmpty());
    }

    @Test
    public void messagesWhenLoggedOutStaleOrWithoutData() throws Exception {
        // With nothing stored under the prefix, the tvzavtra line shows a message of its own. A
        // day other than today and vhod set to false each give a different message.
        View v = update(SnapfitSleduyushchee.class);
        assertEquals(ctx.getString(2131755216), text(v, R.id.tvzavtra));
        data("sv_", new JSONObject().put("den", "2000-01-01"));
        assertEquals(ctx.getString(2131755235), text(update(SnapfitSleduyushchee.class), R.id.tvzavtra));
        prefs.edit().putBoolean("sv_vhod", false).commit();
        v = update(SnapfitSleduyushchee.class);
        assertEquals(ctx.getString(2131755234), text(v, R.id.tvzavtra));
        // When signed out, the whole lesson block is hidden, not just emptied.
        assertEquals(View.GONE, shown(v, R.id.zavtra));

        // The trainer's next-lesson widget goes through the same three cases (no data, stale day,
        // signed out) with its own strings.
        assertEquals(ctx.getString(R.string.trener), text(update(SnapfitTrenerSleduyushchee.class), R.id.tvzavtra));
        data("tv_", new JSONObject().put("den", "2000-01-01"));
        assertEquals(ctx.getString(R.string.zanyatiynet), text(update(SnapfitTrenerSleduyushchee.class), R.id.tvzavtra));
        prefs.edit().putBoolean("tv_vhod", false).commit();
        assertEquals(ctx.getString(R.string.server), text(update(SnapfitTrenerSleduyushchee.class), R.id.tvzavtra));
    }

    @Test
    public void nextLessonStatusAndChoice() throws Exception {
        // Absolute times counted from zero: the session starts at 100 minutes and ends at 160.
        JSONObject z = new JSONObject().put("nachalo", 100 * MIN).put("konec", 160 * MIN).put("vremya", "10:00");
        assertEquals("через 10 мин", SessionTimes.describeStatus(z, 90 * MIN));
        // At 61 minutes before the start the text uses the clock form, while 10 minutes before it
        // counts down.
        assertEquals("в 10:00", SessionTimes.describeStatus(z, 39 * MIN));
        assertEquals("идёт сейчас", SessionTimes.describeStatus(z, 100 * MIN));
        // put mutates z, so the trenirovka flag stays for the next line. At exactly the end (160)
        // the text is still "идёт сейчас", so the training label does not apply at that instant.
        assertEquals("тренировка идёт", SessionTimes.describeStatus(z.put("trenirovka", true), 120 * MIN));
        assertEquals("идёт сейчас", SessionTimes.describeStatus(z, 160 * MIN));

        JSONObject running = lesson(5, -10, 60, "trenirovka", true);
        // Lessons are given out of order. Lesson 5 is chosen because it is running, over lesson 6,
        // which starts in 20 minutes. Lesson 4 started later than lesson 5 but is skipped because
        // of its propusk status.
        data("sv_", new JSONObject(), lesson(6, 20, 60), lesson(4, -15, 60, "status", "propusk"), running, lesson(3, -90, 60));
        assertEquals(running.getString("vremya"), text(update(SnapfitSleduyushchee.class), R.id.text_time));
        // A day with only a finished lesson shows "Готово" and hides the details but keeps their
        // space (INVISIBLE). An empty list shows "Нет занятий".
        data("sv_", new JSONObject(), lesson(1, -90, 60));
        View v = update(SnapfitSleduyushchee.class);
        assertEquals("Готово", text(v, R.id.text_time));
        assertEquals(View.INVISIBLE, shown(v, R.id.next_details));
        data("sv_", new JSONObject());
        assertEquals("Нет занятий", text(update(SnapfitSleduyushchee.class), R.id.text_time));
    }

    @Test
    public void nextLessonAlarmIsSetAndCancelledOnDisable() throws Exception {
        data("sv_", new JSONObject(), lesson(1, 30, 60));
        update(SnapfitSleduyushchee.class);
        // The provider's clock reading falls between now and after. The two candidate whole
        // minutes differ only if a minute boundary passed during the update.
        long after = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // RTC is the non-wakeup type.
        assertEquals(AlarmManager.RTC, alarm.type);
        // Within the last hour before a lesson the widget wakes on every whole minute.
        assertTrue(alarm.triggerAtTime == (now / MIN + 1) * MIN || alarm.triggerAtTime == (after / MIN + 1) * MIN);
        // The alarm's PendingIntent is addressed back to the provider itself.
        assertEquals(SnapfitSleduyushchee.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The disable broadcast must cancel that alarm.
        deliver(SnapfitSleduyushchee.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmTimeIsTheEarliestWakePoint() throws Exception {
        // Plain absolute times. The second argument of nextAlarmTime is an upper bound on the
        // result.
        long h = 60 * MIN;
        JSONObject z = new JSONObject().put("nachalo", 10 * h).put("konec", 11 * h);
        JSONObject missed = new JSONObject().put("nachalo", 3 * h).put("konec", 4 * h).put("status", "propusk");
        // From 2h the wake point is one hour before the 10h start. The propusk session at 3h
        // contributes nothing, otherwise the result would be earlier than 9h.
        assertEquals(9 * h, SessionTimes.nextAlarmTime(2 * h, 24 * h, List.of(z, missed)));
        // Inside the last hour it rounds up to the next whole minute: 9:59 gives 10:00, which is
        // also the start.
        assertEquals(10 * h, SessionTimes.nextAlarmTime(9 * h + MIN * 59, 24 * h, List.of(z)));
        // 9:30 plus 5 ms rounds up to 9:31.
        assertEquals(9 * h + 31 * MIN, SessionTimes.nextAlarmTime(9 * h + 30 * MIN + 5, 24 * h, List.of(z)));
        // Once the session has started, the next point is its end, with no minute ticks in
        // between.
        assertEquals(11 * h, SessionTimes.nextAlarmTime(10 * h, 24 * h, List.of(z)));
        // With nothing left, the result falls back to the bound.
        assertEquals(24 * h, SessionTimes.nextAlarmTime(11 * h, 24 * h, List.of(z)));
        // A bound earlier than every wake point wins, so the result is the minimum.
        assertEquals(5 * h, SessionTimes.nextAlarmTime(2 * h, 5 * h, List.of(z)));
    }

    @Test
    public void refreshRequestsAreThrottled() throws Exception {
        data("sv_", new JSONObject());
        // Removing obnovleno makes the widget behave as never updated.
        prefs.edit().remove("sv_obnovleno").commit();
        update(SnapfitSleduyushchee.class);
        assertEquals(List.of(Uri.parse("snapfit://obnovit_sleduyushchee")), HomeWidgetBackgroundReceiver.sentToDart);
        // zaprosheno records when the request went out, and the throttle below measures from it.
        assertTrue(prefs.getLong("sv_zaprosheno", 0) >= now);
        update(SnapfitSleduyushchee.class);
        assertEquals(1, HomeWidgetBackgroundReceiver.sentToDart.size());
        // Before the first update the gap is 30 seconds, after it 5 minutes.
        prefs.edit().putLong("sv_zaprosheno", now - 31000).commit();
        update(SnapfitSleduyushchee.class);
        assertEquals(2, HomeWidgetBackgroundReceiver.sentToDart.size());
        // Once obnovleno exists the gap is 5 minutes, so a request 2 minutes ago still blocks.
        prefs.edit().putLong("sv_zaprosheno", now - 2 * MIN).putLong("sv_obnovleno", now - 30 * MIN).commit();
        update(SnapfitSleduyushchee.class);
        assertEquals(2, HomeWidgetBackgroundReceiver.sentToDart.size());
        prefs.edit().putLong("sv_zaprosheno", now - 6 * MIN).commit();
        update(SnapfitSleduyushchee.class);
        assertEquals(3, HomeWidgetBackgroundReceiver.sentToDart.size());
    }

    @Test
    public void trainerDayWidgetShowsFourSlotsMoreAndChips() throws Exception {
        // Chips from fishki_spisok come first in the chip row.
        JSONObject payload = new JSONObject().put("fishki_spisok",
                new JSONArray().put(new JSONObject().put("tekst", "Новая заявка").put("kuda", "trener_zayavki")));
        // Six sessions, of which the grid shows four. Lesson 3 is the only one that has ended with
        // no status, which gives the "Ждут отметки 1" chip.
        data("tv_", payload, lesson(1, -300, 60, "status", "provedeno"), lesson(2, -200, 60, "status", "propusk"),
                lesson(3, -100, 60), lesson(4, -10, 60, "trenirovka", true), lesson(5, 30, 60),
                lesson(6, 120, 60, "gruppa", true, "uchastnikov", 12));
        // A missing tv_obnovleno makes this provider send the trainer refresh URI.
        prefs.edit().remove("tv_obnovleno").commit();
        View v = update(SnapfitTrenerDen.class);
        ViewGroup grid = v.findViewById(R.id.grid_day);
        // The fifth cell is the overflow cell, and its tv_bukva shows "+2" for the two sessions
        // beyond the four.
        String[] expected = {"прошло", "тренировка", "через 30 мин", "12 чел.", "ещё"};
        assertEquals(expected.length, grid.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(grid.getChildAt(i), R.id.text_status));
        }
        assertEquals("+2", text(grid.getChildAt(4), R.id.tv_bukva));
        ViewGroup chips = v.findViewById(R.id.fishki_container);
        assertEquals("Новая заявка", text(chips.getChildAt(0), R.id.fishka_text));
        assertEquals("Ждут отметки 1", text(chips.getChildAt(1), R.id.fishka_text));
        assertEquals(List.of(Uri.parse("snapfit://obnovit_trener")), HomeWidgetBackgroundReceiver.sentToDart);
        assertEquals(SnapfitTrenerDen.class.getName(),
                shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void trainerDayStatusOfEachSession() throws Exception {
        // Exactly four sessions, so no overflow cell is added.
        data("tv_", new JSONObject(), lesson(1, -200, 60, "status", "propusk"), lesson(2, -100, 60),
                lesson(3, -10, 60), lesson(4, 180, 60, "onlayn", true));
        ViewGroup grid = update(SnapfitTrenerDen.class).findViewById(R.id.grid_day);
        String[] labels = {"не пришёл", "не отмечено", "идёт", "онлайн"};
        // ARGB text colours, one for each label in the same order.
        int[] colours = {0xFFC62828, 0xFFB45309, 0xFF1D5FD1, 0xFF5B605D};
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView status = grid.getChildAt(i).findViewById(R.id.text_status);
            assertEquals(labels[i], status.getText().toString());
            assertEquals(colours[i], status.getCurrentTextColor());
        }
    }

    @Test
    public void pupilsWidgetShowsPupilOfTheDayAndHelpCards() throws Exception {
        // molodec supplies the headline pupil, and each pomosh entry becomes one card.
        data("tv_", new JSONObject().put("molodec", new JSONObject().put("imya", "Иван").put("prichina", "закрыл 3 кольца").put("pid", 42))
                .put("pomosh", new JSONArray().put(new JSONObject().put("imya", "Олег").put("prichina", "неделя без занятий"))));
        View v = update(SnapfitTrenerPodopechnye.class);
        assertEquals("Иван", text(v, R.id.text_molodets_name));
        assertEquals("закрыл 3 кольца", text(v, R.id.text_molodets_reason));
        // In named mode the count is hidden.
        assertEquals(View.GONE, shown(v, R.id.count_num));
        ViewGroup cards = v.findViewById(R.id.molodets_container);
        assertEquals(1, cards.getChildCount());
        assertEquals("Олег", text(cards.getChildAt(0), R.id.text_name));
        assertEquals("неделя без занятий", text(cards.getChildAt(0), R.id.text_pomosh_reason));
    }

    @Test
    public void pupilsWidgetPrivacyModeShowsOnlyNumbers() throws Exception {
        // privatnost "cifry" switches to counts: molodcov and pomosh_vsego are shown as numbers,
        // names and avatar are hidden, the reason becomes a fixed phrase, and no help cards are
        // built even though pomosh has an entry.
        data("tv_", new JSONObject().put("privatnost", "cifry").put("molodcov", 5).put("pomosh_vsego", 2)
                .put("molodec", new JSONObject().put("imya", "Иван").put("prichina", "закрыл 3 кольца"))
                .put("pomosh", new JSONArray().put(new JSONObject().put("imya", "Олег").put("prichina", "болеет"))));
        View v = update(SnapfitTrenerPodopechnye.class);
        assertEquals("5", text(v, R.id.count_num));
        assertEquals("2", text(v, R.id.promo_num));
        assertEquals("закрыли 2+ кольца", text(v, R.id.text_molodets_reason));
        assertEquals(View.GONE, shown(v, R.id.text_molodets_name));
        assertEquals(View.GONE, shown(v, R.id.avatar_container));
        assertEquals(0, ((ViewGroup) v.findViewById(R.id.molodets_container)).getChildCount());
    }

    @Test
    public void trainerNextWidgetShowsTodayOrDalee() throws Exception {
        // dalee and dalee_den are used when today has no coming session.
        JSONObject payload = new JSONObject().put("dalee_den", "завтра")
                .put("dalee", new JSONObject().put("vremya", "09:00").put("gruppa", true).put("chel", "младшие"));
        // Only a finished lesson today, so dalee is shown. Its chel value appears capitalised
        // because gruppa is true.
        data("tv_", payload, lesson(1, -90, 60, "status", "provedeno"));
        View v = update(SnapfitTrenerSleduyushchee.class);
        assertEquals("09:00", text(v, R.id.text_time));
        assertEquals("Младшие", text(v, R.id.text_name));
        assertEquals("завтра", text(v, R.id.text_subtitle));
        // A coming lesson today wins over dalee. Being 90 minutes ahead, its subtitle uses the "в
        // HH:MM" form.
        JSONObject today = lesson(2, 90, 60, "imya", "Мария");
        data("tv_", payload, today);
        v = update(SnapfitTrenerSleduyushchee.class);
        assertEquals(today.getString("vremya"), text(v, R.id.text_time));
        assertEquals("Мария", text(v, R.id.text_name));
        assertEquals("в " + today.getString("vremya"), text(v, R.id.text_subtitle));
    }
}
