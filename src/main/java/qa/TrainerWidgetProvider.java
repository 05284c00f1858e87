/*
 * Base for home-screen widgets that show trainer data kept in SharedPreferences under "tv_" keys.
 * onUpdate builds RemoteViews for each widget id from the subclass's layoutId() and colors them
 * through WidgetColors. It then shows either a message text or hands the parsed "tv_dannye" object
 * to the subclass's drawContent. After drawing, it may send a background broadcast asking for
 * fresh data. Finally it sets or cancels a one-shot alarm that re-sends the update broadcast to
 * this provider class. Static helpers for avatars, circular crops, deep-link routes and JSON
 * arrays are shared with subclasses.
 */
package qa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import dates.DayKeys;

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;
import es.antonborri.home_widget.HomeWidgetProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import links.DeepLinks;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.galritor.sport_app.SnapfitPustayaRabota;

import theme.ColorPair;

/**
 * Общая база виджетов тренера: самообновление, раскраска, аватар.
 * Наследник отдаёт свою вёрстку и рисует содержимое в {@link #drawContent}.
 */
public abstract class TrainerWidgetProvider extends HomeWidgetProvider {
    /**
     * Рисует аватар: круг с фото, буква вместо фото, без обоих — значок-заглушка.
     */
    public static void bindAvatar(Context context, RemoteViews remoteViews, JSONObject jSONObject, WidgetColors widgetColors, Integer placeholderRes) {
        // Ends up null on every failure path, which hides the photo view and lets the letter or
        // placeholder show instead.
        Bitmap decodeFile;
        ColorPair avatarForeground = (ColorPair) widgetColors.avatarForeground;
        widgetColors.apply(remoteViews, 2131297345, "setColorFilter", (ColorPair) widgetColors.avatarBackground);
        String optNonEmptyString = jSONObject != null ? optNonEmptyString(jSONObject, "foto") : null;
        if (optNonEmptyString != null) {
            try {
                // Canonical paths resolve ".." and symlinks before the prefix test, so a path that
                // climbs out of the files directory fails it. The appended separator stops a
                // sibling directory whose name merely begins with the same text from matching.
                File canonicalFile = new File(optNonEmptyString).getCanonicalFile();
                File canonicalFile2 = context.getFilesDir().getCanonicalFile();
                // Фото читается только из собственной папки приложения.
                if (!canonicalFile.isFile() || !canonicalFile.getPath().startsWith(canonicalFile2.getPath() + File.separator)) {
                    decodeFile = null;
                } else {
                    // Target edge is 64 dp in pixels, clamped to 16..192; density 2.0 gives 128,
                    // while density 4.0 gives 256 and is clamped to 192.
                    int size = Math.max(16, Math.min((int) (64 * context.getResources().getDisplayMetrics().density), 192));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass only fills outWidth and outHeight and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(canonicalFile.getPath(), options);
                    int sampleSize = 1;
                    // Doubles the sample size while one more halving still leaves both sides at
                    // least size. For a 1000x800 photo and size 128: 500/400 passes (2), 250/200
                    // passes (4), then 125 fails, so the photo decodes at about 250x200.
                    while (options.outWidth / (sampleSize * 2) >= size && options.outHeight / (sampleSize * 2) >= size) {
                        sampleSize *= 2;
                    }
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = sampleSize;
                    Bitmap decodeFile2 = BitmapFactory.decodeFile(canonicalFile.getPath(), options2);
                    // A null result from the real decode also falls back to no photo.
                    decodeFile = decodeFile2 != null ? makeCircle(decodeFile2, size) : null;
                }
            } catch (Exception unused) {
                decodeFile = null;
            }
        } else {
            decodeFile = null;
        }
        String optNonEmptyString2 = jSONObject != null ? optNonEmptyString(jSONObject, "bukva") : null;
        // The photo view is visible only with a bitmap, and the letter view only when there is no
        // photo but a letter exists.
        remoteViews.setViewVisibility(2131297343, decodeFile != null ? 0 : 8);
        if (decodeFile != null) {
            remoteViews.setImageViewBitmap(2131297343, decodeFile);
        }
        remoteViews.setViewVisibility(2131297337, (decodeFile != null || optNonEmptyString2 == null) ? 8 : 0);
        // The letter's text and color are set even when a photo hides it, so the view is ready if
        // the photo disappears later.
        if (optNonEmptyString2 != null) {
            remoteViews.setTextViewText(2131297337, optNonEmptyString2);
            widgetColors.apply(remoteViews, 2131297337, "setTextColor", avatarForeground);
        }
        // With a null placeholderRes the placeholder view is left untouched. Otherwise it shows
        // only when neither photo nor letter exists.
        if (placeholderRes != null) {
            remoteViews.setViewVisibility(2131297346, (decodeFile != null || optNonEmptyString2 != null) ? 8 : 0);
            remoteViews.setImageViewResource(2131297346, placeholderRes.intValue());
            widgetColors.apply(remoteViews, 2131297346, "setColorFilter", avatarForeground);
        }
    }

    /**
     * Returns null for an absent key, a JSON null or an empty string; optString turns non-strings
     * into text, so the number 5 becomes "5".
     */
    public static String optNonEmptyString(JSONObject jSONObject, String str) {
        if (jSONObject.isNull(str)) {
            return null;
        }
        String optString = jSONObject.optString(str);
        if (optString.length() > 0) {
            return optString;
        }
        return null;
    }

    /**
     * Draws a filled circle, and SRC_IN then keeps only the source pixels inside it.
     */
    public static Bitmap makeCircle(Bitmap source, int size) {
        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint(3);
        float radius = size / 2.0f;
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Crops the centered square. A 300x200 source gives min 200 and offsets 50 and 0, so the
        // crop is (50,0,250,200), scaled to size x size.
        int min = Math.min(source.getWidth(), source.getHeight());
        int width = (source.getWidth() - min) / 2;
        int height = (source.getHeight() - min) / 2;
        canvas.drawBitmap(source, new Rect(width, height, width + min, height + min), new Rect(0, 0, size, size), paint);
        // The source is recycled here, so callers must not use it afterwards.
        source.recycle();
        return createBitmap;
    }

    /** Маршрут в приложении для занятия: личное, группа на конкретное время или общий график. */
    public static String lessonRoute(JSONObject lesson) {
        // Non-group lessons route by id; optLong yields 0 when "id" is missing.
        if (!lesson.optBoolean("gruppa")) {
            return "trener_zanyatie?id=" + lesson.optLong("id");
        }
        if (lesson.has("gid") && !lesson.isNull("gid")) {
            // The time parameter is the "data" text, a "T", then the "vremya" text, URI-encoded. A
            // group without "gid" falls through to the general schedule route.
            String start = lesson.optString("data") + "T" + lesson.optString("vremya");
            return "trener_gruppa?id=" + lesson.optLong("gid") + "&t=" + Uri.encode(start);
        }
        return "trener_grafik";
    }

    public static PendingIntent deepLink(Context context, String kuda) {
        return DeepLinks.pendingIntent(context, Uri.parse("snapfit://".concat(kuda)));
    }

    public static List<JSONObject> jsonObjects(JSONArray array) {
        // Null gives an empty list. Entries that are not objects are skipped, so list positions
        // can differ from array indices.
        if (array == null) {
            return Collections.emptyList();
        }
        ArrayList<JSONObject> list = new ArrayList<>();
        for (int index = 0; index < array.length(); index++) {
            JSONObject item = array.optJSONObject(index);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {
        // Уникальная задача с отсрочкой в 3650 дней; KEEP не ставит её заново, если она уже есть.
        try {
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SnapfitPustayaRabota.class);
            builder.setInitialDelay(3650L, TimeUnit.DAYS);
            OneTimeWorkRequest request = builder.build();
            Context applicationContext = context.getApplicationContext();
            WorkManager.getInstance(applicationContext)
                    .enqueueUniqueWork("snapfit_derzhatel_workmanager", ExistingWorkPolicy.KEEP, request);
        } catch (Exception ignored) {
        }
        // One timestamp is shared by drawing, refresh throttling and alarm scheduling so they
        // agree with each other.
        long now = System.currentTimeMillis();
        for (int appWidgetId : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId());
            WidgetColors widgetColors = new WidgetColors(widgetData, (context.getResources().getConfiguration().uiMode & 0x30) == 32);
            ColorPair background = (ColorPair) widgetColors.background;
            remoteViews.setOnClickPendingIntent(2131297351, deepLink(context, "trener"));
            widgetColors.apply(remoteViews, 2131297342, "setColorFilter",
                    new ColorPair(background.dayColor | 0xff000000, background.nightColor | 0xff000000, false));
            String dataJson = widgetData.getString("tv_dannye", null);
            JSONObject tvDannye;
            if (dataJson != null) {
                try {
                    tvDannye = new JSONObject(dataJson);
                } catch (Exception e) {
                    tvDannye = null;
                }
            } else {
                tvDannye = null;
            }
            // Read through getAll() so the type can be checked; a non-Boolean value counts as
            // unknown rather than logged in.
            Object loginValue = widgetData.getAll().get("tv_vhod");
            Boolean loggedIn;
            if (loginValue instanceof Boolean) {
                loggedIn = (Boolean) loginValue;
            } else {
                loggedIn = null;
            }
            // Текст вместо содержимого: не вошёл, данные за другой день или данных ещё нет.
            Integer messageRes;
            // An explicit false is checked first, so a logged-out state wins even when data
            // exists. A missing login flag or missing or unparsable data gets the third message.
            if (Boolean.FALSE.equals(loggedIn)) {
                messageRes = 2131755250;
            } else if (loggedIn != null && tvDannye != null) {
                if (!Objects.equals(tvDannye.optString("den"), DayKeys.today())) {
                    messageRes = 2131755251;
                } else {
                    messageRes = null;
                }
            } else {
                messageRes = 2131755215;
            }
            int imageAlpha = 255;
            if (messageRes == null) {
                // With content shown, alpha is the top byte of the day color (0x80FFFFFF gives
                // 128), even in night mode; messages keep a fully opaque background.
                imageAlpha = 0xff & background.dayColor >>> 24;
            }
            remoteViews.setInt(2131297342, "setImageAlpha", imageAlpha);
            // The content container and the message text are mutually exclusive.
            remoteViews.setViewVisibility(2131297349, messageRes != null ? 8 : 0);
            remoteViews.setViewVisibility(2131297360, messageRes != null ? 0 : 8);
            widgetColors.apply(remoteViews, 2131297360, "setTextColor", (ColorPair) widgetColors.text);
            remoteViews.setOnClickPendingIntent(2131297360, deepLink(context, "trener"));
            if (messageRes == null && tvDannye != null) {
                widgetColors.apply(remoteViews, 2131297361, "setColorFilter", (ColorPair) widgetColors.accent);
                remoteViews.setOnClickPendingIntent(2131297349, deepLink(context, "trener"));
                drawContent(context, remoteViews, tvDannye, widgetColors, now);
            } else {
                // Falls back to the no-data message; messageRes is non-null on this branch, so
                // textRes is replaced by it.
                int textRes = 2131755215;
                if (messageRes != null) {
                    textRes = messageRes;
                }
                remoteViews.setTextViewText(2131297360, context.getString(textRes));
            }
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
        // A refresh is considered unless login is explicitly false, so a missing flag still allows
        // one.
        if (!Boolean.FALSE.equals(widgetData.getAll().get("tv_vhod"))) {
            Object updatedValue = widgetData.getAll().get("tv_obnovleno");
            Number updatedAt;
            if (updatedValue instanceof Number) {
                updatedAt = (Number) updatedValue;
            } else {
                updatedAt = null;
            }
            boolean stale;
            // Data counts as fresh only if it was updated within 1,500,000 ms (25 minutes) and its
            // "den" matches today.
            if (updatedAt != null && now - updatedAt.longValue() <= 1500000L) {
                String dataJson = widgetData.getString("tv_dannye", null);
                JSONObject tvDannye;
                if (dataJson != null) {
                    try {
                        tvDannye = new JSONObject(dataJson);
                    } catch (Exception e) {
                        tvDannye = null;
                    }
                } else {
                    tvDannye = null;
                }
                if (tvDannye != null) {
                    stale = !Objects.equals(tvDannye.optString("den"), DayKeys.today());
                } else {
                    stale = true;
                }
            } else {
                stale = true;
            }
            if (stale) {
                Object requestedValue = widgetData.getAll().get("tv_zaprosheno");
                Number requestedAt;
                if (requestedValue instanceof Number) {
                    requestedAt = (Number) requestedValue;
                } else {
                    requestedAt = null;
                }
                // Повторный запрос не чаще раза в 5 минут, до первого обновления — раз в 30 секунд.
                if (now - (requestedAt != null ? requestedAt.longValue() : 0L)
                        >= (widgetData.getAll().get("tv_obnovleno") instanceof Number ? 300000L : 30000L)) {
                    // The request time is stored before sending, so a failed send is still
                    // throttled.
                    widgetData.edit().putLong("tv_zaprosheno", now).apply();
                    try {
                        Uri uri = Uri.parse("snapfit://obnovit_trener");
                        Intent intent = new Intent(context, HomeWidgetBackgroundReceiver.class);
                        intent.setData(uri);
                        intent.setAction("es.antonborri.home_widget.action.BACKGROUND");
                        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 201326592);
                        broadcast.send();
                    } catch (PendingIntent.CanceledException ignored) {
                    }
                }
            }
        }
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager;
        if (systemService instanceof AlarmManager) {
            alarmManager = (AlarmManager) systemService;
        } else {
            alarmManager = null;
        }
        if (alarmManager != null) {
            // Ids currently bound to this subclass are preferred, falling back to the ids passed
            // in when none are found.
            int[] activeIds = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, getClass()));
            PendingIntent updateIntent = updateIntent(context, activeIds.length != 0 ? activeIds : appWidgetIds);
            String dataJson = widgetData.getString("tv_dannye", null);
            JSONObject tvDannye;
            if (dataJson != null) {
                try {
                    tvDannye = new JSONObject(dataJson);
                } catch (Exception e) {
                    tvDannye = null;
                }
            } else {
                tvDannye = null;
            }
            // Without data or without bound widgets, the alarm is cancelled instead of set.
            if (tvDannye != null && activeIds.length != 0) {
                List<JSONObject> lessons = jsonObjects(tvDannye.optJSONArray("zanyatiya"));
                // Ближайшее обновление: не позже начала завтрашнего дня.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                // The default wake-up is 5 seconds past the coming midnight.
                calendar.set(Calendar.SECOND, 5);
                calendar.set(Calendar.MILLISECOND, 0);
                long nextUpdate = calendar.getTimeInMillis();
                for (JSONObject lesson : lessons) {
                    // Lessons whose status is in the inactive set do not affect scheduling.
                    if (!ClassTimes.inactiveStatuses.contains(lesson.optString("status"))) {
                        long start = ClassTimes.startMillis(lesson);
                        long hourBefore = start - 3600000L;
                        // За час до начала обновляем каждую минуту.
                        if (now >= hourBefore && now < start) {
                            // Rounds now up to the next whole minute: 90,500 ms gives (1 + 1) ×
                            // 60,000 = 120,000.
                            nextUpdate = Math.min(nextUpdate, 60000L * (now / 60000L + 1L));
                        }
                        // The earliest future moment among the hour-before mark, the start and the
                        // end is also taken.
                        long[] moments = {hourBefore, start, ClassTimes.endMillis(lesson)};
                        for (int index = 0; index < 3; index++) {
                            long moment = moments[index];
                            if (moment > now) {
                                nextUpdate = Math.min(nextUpdate, moment);
                            }
                        }
                    }
                }
                // The alarm is one-shot; each onUpdate computes and sets the next one again.
                alarmManager.set(1, nextUpdate, updateIntent);
            } else {
                alarmManager.cancel(updateIntent);
            }
        }
    }

    /**
     * Extras do not affect PendingIntent matching and the request code depends only on the class
     * name, so every call for a subclass targets the same PendingIntent.
     */
    public final PendingIntent updateIntent(Context context, int[] appWidgetIds) {
        Intent intent = new Intent(context, getClass()).setAction("android.appwidget.action.APPWIDGET_UPDATE")
                .putExtra("appWidgetIds", appWidgetIds);
        return PendingIntent.getBroadcast(context, getClass().getName().hashCode(), intent, 201326592);
    }

    /**
     * Layout resource used for each widget's RemoteViews.
     */
    public abstract int layoutId();

    /**
     * Called only when login is not false and the data's "den" is today; it fills the content
     * container.
     */
    public abstract void drawContent(Context context, RemoteViews remoteViews, JSONObject tvDannye, WidgetColors widgetColors, long now);

    @Override
    public final void onDisabled(Context context) {
        // The ids array passed is empty, which is enough to match the scheduled PendingIntent for
        // the cancel.
        super.onDisabled(context);
        Object systemService = context.getSystemService("alarm");
        AlarmManager alarmManager;
        if (systemService instanceof AlarmManager) {
            alarmManager = (AlarmManager) systemService;
        } else {
            alarmManager = null;
        }
        if (alarmManager != null) {
            alarmManager.cancel(updateIntent(context, new int[0]));
        }
    }
}
