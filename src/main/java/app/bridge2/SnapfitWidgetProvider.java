/*
 * Renders home-screen widgets from a JSON snapshot kept in SharedPreferences, while subclasses
 * supply the layout and draw the main content. For each widget id, a(...) builds fresh RemoteViews
 * and derives a ThemePalette from the night-mode flag. It then either shows a status message or
 * passes the parsed data to drawContent. Next it asks the home_widget background receiver for new
 * data when the snapshot is stale, throttled by timestamps in the same preferences. Finally it
 * sets or cancels an AlarmManager update built by buildUpdatePendingIntent. The static helpers
 * build deep-link intents and URLs, parse JSON lists and decode a circular avatar bitmap.
 */
package app.bridge2;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.widget.RemoteViews;

import dates.DateKeys;

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import launch.LaunchIntents;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.galritor.sport_app.R;
import ru.galritor.sport_app.SnapfitPustayaRabota;
import ru.galritor.sport_app.SnapfitVidzhet;

import t1.D_2;

import colors.ColorRef;

public abstract class SnapfitWidgetProvider extends D_2 {

    /**
     * Called by a(...) only in the content state: login flag true, data parsed and its "den" equal
     * to DateKeys.today(). It receives the same now value that drives the refresh and alarm
     * decisions.
     */
    public abstract void drawContent(Context context, RemoteViews views, JSONObject data, ThemePalette palette, long now);
    /**
     * Read once per widget id on every pass, because each widget gets a newly constructed
     * RemoteViews.
     */
    public abstract int getLayoutId();

    /**
     * Runs in three stages that share widgetData and a single now value: render every id, request
     * a refresh if needed, then arm or cancel the next update alarm.
     */
    @Override
    public final void a(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {
        // Any exception while building or submitting the request named
        // snapfit_derzhatel_workmanager is swallowed, so rendering below always runs.
        try {
            K3.k_2 request = new K3.k_2(SnapfitPustayaRabota.class);
            request.d(3650L, TimeUnit.DAYS);
            l4.y_2 request2 = request.a();
            m4.s_2.s0(context.getApplicationContext()).L("snapfit_derzhatel_workmanager", l4.m_2.KEEP, request2);
        } catch (Exception ignored) {
        }
        long now = System.currentTimeMillis();
        int count = appWidgetIds.length;
        for (int index = 0; index < count; index++) {
            int appWidgetId = appWidgetIds[index];
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
            // Night mode is read from the current configuration; ThemePalette is constructed from
            // the preferences, this flag and the tv_cvet_ key prefix.
            boolean nightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            ThemePalette palette = new ThemePalette(widgetData, nightMode, "tv_cvet_");
            remoteViews.setOnClickPendingIntent(R.id.happybutton, snapfitPendingIntent(context, "trener"));
            // Alpha is forced to 0xFF in both colors so the filter itself is opaque; translucency
            // comes only from setImageAlpha further down.
            palette.applyColor(remoteViews, R.id.tv_fon, "setColorFilter", new ColorRef(palette.fonColors.day | 0xFF000000, palette.fonColors.night | 0xFF000000, false));
            String string = widgetData.getString("tv_dannye", null);
            JSONObject data = null;
            if (string != null) {
                try {
                    // Unparseable JSON is treated like missing data and leaves data null.
                    data = new JSONObject(string);
                } catch (Exception ignored) {
                }
            }
            // Reading through getAll means a non-Boolean value under tv_vhod yields null instead
            // of the ClassCastException getBoolean would throw.
            Object obj = widgetData.getAll().get("tv_vhod");
            Boolean bool = obj instanceof Boolean ? (Boolean) obj : null;
            Integer messageRes = null;
            // An explicit false selects R.string.server. True with parsed data shows content only
            // when "den" equals today, otherwise R.string.zanyatiynet. A missing flag or missing
            // data selects R.string.trener, so messageRes stays null only in the content case.
            if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
                messageRes = R.string.server;
            } else if (bool != null && data != null) {
                String day = data.optString("den");
                List widgetClasses = SnapfitVidzhet.widgetClasses;
                if (!Intrinsics.areEqual(day, DateKeys.today())) {
                    messageRes = R.string.zanyatiynet;
                }
            } else {
                messageRes = R.string.trener;
            }
            // In the content state the background alpha is the top byte of the day color, e.g. day
            // 0x80FFFFFF gives 0x80 = 128. Message states use full opacity 255, and the night
            // color's alpha is never read.
            remoteViews.setInt(R.id.tv_fon, "setImageAlpha", messageRes == null ? 255 & (palette.fonColors.day >>> 24) : 255);
            // 8 and 0 are View.GONE and View.VISIBLE, so exactly one of the zavtra container and
            // the tvzavtra message text is visible.
            remoteViews.setViewVisibility(R.id.zavtra, messageRes != null ? 8 : 0);
            remoteViews.setViewVisibility(R.id.tvzavtra, messageRes != null ? 0 : 8);
            palette.applyColor(remoteViews, R.id.tvzavtra, "setTextColor", palette.textColors);
            remoteViews.setOnClickPendingIntent(R.id.tvzavtra, snapfitPendingIntent(context, "trener"));
            // Whenever data is null, messageRes is already set. The R.string.trener fallback only
            // keeps getString from ever receiving a null id.
            if (messageRes != null || data == null) {
                remoteViews.setTextViewText(R.id.tvzavtra, context.getString(messageRes == null ? R.string.trener : messageRes.intValue()));
            } else {
                palette.applyColor(remoteViews, R.id.tv_ris, "setColorFilter", palette.tileColors);
                remoteViews.setOnClickPendingIntent(R.id.zavtra, snapfitPendingIntent(context, "trener"));
                drawContent(context, remoteViews, data, palette, now);
            }
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
        // Refresh is skipped only when the login flag is exactly false; a missing flag still
        // requests data.
        if (!Intrinsics.areEqual(widgetData.getAll().get("tv_vhod"), Boolean.FALSE)) {
            Object obj2 = widgetData.getAll().get("tv_obnovleno");
            Number number = obj2 instanceof Number ? (Number) obj2 : null;
            // Stale means no tv_obnovleno number, or one older than 25 minutes (1,500,000 ms). A
            // recent timestamp still triggers a refresh when the cached snapshot is unreadable or
            // its "den" is not today.
            boolean needsRefresh = number == null || now - number.longValue() > 25 * 60000;
            if (!needsRefresh) {
                String string3 = widgetData.getString("tv_dannye", null);
                JSONObject cached = null;
                if (string3 != null) {
                    try {
                        cached = new JSONObject(string3);
                    } catch (Exception ignored) {
                    }
                }
                if (cached != null) {
                    List widgetClasses = SnapfitVidzhet.widgetClasses;
                    needsRefresh = !Intrinsics.areEqual(cached.optString("den"), DateKeys.today());
                } else {
                    needsRefresh = true;
                }
            }
            if (needsRefresh) {
                Object obj3 = widgetData.getAll().get("tv_zaprosheno");
                Number number2 = obj3 instanceof Number ? (Number) obj3 : null;
                // A missing tv_zaprosheno counts as 0, so the first request is never held back.
                long requestedAt = number2 != null ? number2.longValue() : 0L;
                Map map = widgetData.getAll();
                String str = "tv_obnovleno";
                // The minimum gap is 5 minutes (300,000 ms) once tv_obnovleno holds a number, and
                // 30 seconds while it is absent. For example, a request 40,000 ms after the
                // previous one goes out only in the second case.
                Object obj4 = map.get(str);
                // Throttle background refresh requests
                if (now - requestedAt >= (obj4 instanceof Number ? 5L * 60 * 1000 : 30 * 1000)) {
                    // The request time is saved before sending, so a send that fails still opens
                    // the throttle window.
                    widgetData.edit().putLong("tv_zaprosheno", now).apply();
                    try {
                        android.net.Uri parse = android.net.Uri.parse("snapfit://obnovit_trener");
                        Intent intent = new Intent(context, HomeWidgetBackgroundReceiver.class);
                        intent.setData(parse);
                        intent.setAction("es.antonborri.home_widget.action.BACKGROUND");
                        PendingIntent pendingIntentBroadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        pendingIntentBroadcast.send();
                    } catch (PendingIntent.CanceledException e) {
                    }
                }
            }
        }
        Object systemService = context.getSystemService(Context.ALARM_SERVICE);
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarmManager != null) {
            // Ids are re-queried for this concrete subclass; if none are registered, the ids
            // passed in are used for the intent extras instead.
            AppWidgetManager companion = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, getClass());
            int[] appWidgetIds2 = companion.getAppWidgetIds(componentName);
            PendingIntent pendingIntent = buildUpdatePendingIntent(context, appWidgetIds2.length == 0 ? appWidgetIds : appWidgetIds2);
            String string4 = widgetData.getString("tv_dannye", null);
            JSONObject saved = null;
            if (string4 != null) {
                try {
                    saved = new JSONObject(string4);
                } catch (Exception ignored) {
                }
            }
            // An alarm is set only when a snapshot parses and widgets of this class exist;
            // otherwise the same update alarm is cancelled.
            if (saved != null && appWidgetIds2.length != 0) {
                Set set = SessionTimes.finishedStatuses;
                JSONArray optJSONArray = saved.optJSONArray("zanyatiya");

                List objectList = parseObjectList(optJSONArray);
                // Calendar fields 6, 11, 12, 13 and 14 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE,
                // SECOND and MILLISECOND. This yields 00:00:05 on the next local day, which is
                // passed to nextAlarmTime along with now and the session objects.
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(now);
                instance.add(6, 1);
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 5);
                instance.set(14, 0);
                long timeInMillis = instance.getTimeInMillis();

                // Type 1 is AlarmManager.RTC, a wall-clock time that does not wake the device; set
                // replaces any earlier alarm for the same PendingIntent.
                alarmManager.set(1, SessionTimes.nextAlarmTime(now, timeInMillis, objectList), pendingIntent);
            } else {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * The request code is the class name's hash, so each subclass owns a separate PendingIntent,
     * and FLAG_UPDATE_CURRENT rewrites the id extras. PendingIntent matching ignores extras, so
     * any id array identifies the same intent for cancel.
     */
    public final PendingIntent buildUpdatePendingIntent(Context context, int[] appWidgetIds) {
        Intent intent = new Intent(context, getClass()).setAction("android.appwidget.action.APPWIDGET_UPDATE")
                .putExtra("appWidgetIds", appWidgetIds);
        return PendingIntent.getBroadcast(context, getClass().getName().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The empty id array is enough to cancel the alarm armed in a(...), since extras play no part
     * in matching.
     */
    @Override
    public final void onDisabled(Context context) {
        super.onDisabled(context);
        Object systemService = context.getSystemService(Context.ALARM_SERVICE);
        AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
        if (alarmManager != null) {
            alarmManager.cancel(buildUpdatePendingIntent(context, new int[0]));
        }
    }

    public static PendingIntent snapfitPendingIntent(Context context, String str) {
        return LaunchIntents.forUri(context, android.net.Uri.parse("snapfit://".concat(str)));
    }

    /**
     * With gruppa false and id 42 the result is "trener_zanyatie?id=42". With gruppa true and no
     * gid it is "trener_grafik". Otherwise, with gid 7, the "data" and "vremya" strings are joined
     * by "T" and URI-encoded, so a colon in the time becomes %3A. A missing id or gid reads as 0.
     */
    public static String buildTrainerUrl(JSONObject json) {
        Set set = SessionTimes.finishedStatuses;
        if (!json.optBoolean("gruppa")) {
            return "trener_zanyatie?id=" + json.optLong("id");
        }
        if (!json.has("gid") || json.isNull("gid")) {
            return "trener_grafik";
        }
        String str = json.optString("data") + "T" + json.optString("vremya");
        return "trener_gruppa?id=" + json.optLong("gid") + "&t=" + android.net.Uri.encode(str);
    }

    /**
     * isNull is true both for a missing key and for JSON null. An empty string also maps to null,
     * so callers see only non-empty text.
     */
    public static String optNonEmptyString(JSONObject json, String str) {
        if (json.isNull(str)) {
            return null;
        }
        String optString = json.optString(str);
        boolean nonEmpty = optString.length() > 0;
        if (nonEmpty) {
            return optString;
        }
        return null;
    }

    /**
     * A null array gives an empty list. Elements that are not objects are dropped, so result
     * positions may not match the source array's indexes.
     */
    public static List parseObjectList(JSONArray zanyatiya) {
        if (zanyatiya == null) {
            return CollectionsKt.emptyList();
        }
        IntRange range = RangesKt.until(0, zanyatiya.length());
        ArrayList result = new ArrayList();
        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            JSONObject optJSONObject = zanyatiya.optJSONObject(((IntIterator) iterator).nextInt());
            if (optJSONObject != null) {
                result.add(optJSONObject);
            }
        }
        return result;
    }

    /**
     * Takes the centered largest square, e.g. 300x200 gives side 200 at left 50, top 0, and scales
     * it to size x size. SRC_IN then keeps only the pixels that fall inside the circle drawn
     * first. The source is recycled, so callers must not use it afterwards.
     */
    public static Bitmap circleCrop(Bitmap source, int size) {
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        float f = size / 2f;
        canvas.drawCircle(f, f, f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int side = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - side) / 2;
        int top = (source.getHeight() - side) / 2;
        canvas.drawBitmap(source,
                new Rect(left, top, left + side, top + side),
                new Rect(0, 0, size, size),
                paint);
        source.recycle();
        return out;
    }

    /**
     * Picks one avatar form: the decoded photo, else the bukva letter, else fallbackIcon when one
     * is given. tileColors tint the letter and icon, and circleColors tint the circle behind them.
     */
    public static void bindAvatar(Context context, RemoteViews rv,
                                  JSONObject trener, ThemePalette palette, Integer fallbackIcon) {
        ColorRef tileColor = palette.tileColors;
        palette.applyColor(rv, R.id.tv_circle, "setColorFilter", palette.circleColors);

        Bitmap photo = null;
        if (trener != null) {
            String fotoPath = optNonEmptyString(trener, "foto");
            if (fotoPath != null) {
                try {
                    // Both paths are canonicalized before the prefix check, so ".." segments or
                    // symlinks resolve to their real location. The trailing separator keeps a
                    // sibling directory such as files2 from matching.
                    File f = new File(fotoPath).getCanonicalFile();
                    File filesDir = context.getFilesDir().getCanonicalFile();
                    if (!f.isFile()) {
                        f = null;
                    }
                    File validFile = f;
                    // Only photos stored inside the app's files directory are decoded
                    if (validFile != null && StringsKt.startsWith(validFile.getPath(), filesDir.getPath() + File.separator, false)) {
                        // This is 64 dp in pixels clamped to 16..192, e.g. density 2.0 gives 128,
                        // and density 3.5 gives 224, which is clamped to 192.
                        int avatarPx = RangesKt.coerceIn((int) (64 * context.getResources().getDisplayMetrics().density), 16, 192);
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        // The first decode reads only the dimensions. An unreadable file leaves
                        // them too small for the loop, so sample stays 1.
                        bounds.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(validFile.getPath(), bounds);
                        // For 1000x800 at avatarPx 192, sample grows to 2 (500x400) and then 4
                        // (250x200), and stops before 8 (125x100).
                        int sample = 1;
                        int width = bounds.outWidth;
                        int height = bounds.outHeight;
                        // Largest power-of-two sample size that keeps both sides at least avatarPx
                        while (width / (sample * 2) >= avatarPx && height / (sample * 2) >= avatarPx) {
                            sample *= 2;
                        }
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = sample;
                        Bitmap bmp = BitmapFactory.decodeFile(validFile.getPath(), opts);
                        // decodeFile returns null for an undecodable image, which leaves photo
                        // null, and any exception in this block does the same.
                        photo = bmp != null ? circleCrop(bmp, avatarPx) : null;
                    }
                } catch (Exception ignored) {
                }
            }
        }
        String letter = trener != null ? optNonEmptyString(trener, "bukva") : null;
        rv.setViewVisibility(R.id.tv_foto, photo != null ? View.VISIBLE : View.GONE);
        if (photo != null) rv.setImageViewBitmap(R.id.tv_foto, photo);
        // The letter is shown only when there is no photo, but its text and color are still set
        // whenever a letter exists.
        boolean showLetter = photo == null && letter != null;
        rv.setViewVisibility(R.id.tv_bukva, showLetter ? View.VISIBLE : View.GONE);
        if (letter != null) {
            rv.setTextViewText(R.id.tv_bukva, letter);
            palette.applyColor(rv, R.id.tv_bukva, "setTextColor", tileColor);
        }
        // Without a fallbackIcon, tv_avatar's visibility and image are left unchanged.
        if (fallbackIcon != null) {
            rv.setViewVisibility(R.id.tv_avatar, (photo != null || letter != null) ? View.GONE : View.VISIBLE);
            rv.setImageViewResource(R.id.tv_avatar, fallbackIcon);
            palette.applyColor(rv, R.id.tv_avatar, "setColorFilter", tileColor);
        }
    }

}
