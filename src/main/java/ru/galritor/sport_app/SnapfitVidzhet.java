/*
 * Renders a home-screen widget from values stored in the widget preferences: one tile per enabled
 * category, each with a value, caption, progress fill and action, or a single message instead of
 * tiles depending on the stored visit flag. onUpdate and onAppWidgetOptionsChanged both go through
 * buildRemoteViews. It picks a layout and span from the widget size and hands them to
 * buildWidgetViews, which draws the tiles. onUpdate also asks the app's background handler for
 * fresh data when the stored snapshot is stale, throttled by timestamps kept in the same
 * preferences. Colors are read as day/night pairs and applied so newer systems switch them without
 * a redraw.
 */
package ru.galritor.sport_app;

import colors.ColorRef;

import kotlin.collections.CollectionsKt;

import common.CommonUtils;

import compat.SizedRemoteViews;

import launch.LaunchIntents;

import kotlin.ranges.RangesKt;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SizeF;
import android.view.View;
import android.widget.RemoteViews;

import K3.k_2;
import l4.m_2;
import l4.y_2;
import m4.s_2;

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;
import es.antonborri.home_widget.HomeWidgetProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import widget.WidgetCategory;
import app.bridge2.WidgetLayout;
import app.bridge2.WidgetSpan;

public class SnapfitVidzhet extends HomeWidgetProvider {

    /**
     * Lists this provider and its subclass, which render through exactly the same code.
     */
    public static final List<Class<?>> widgetClasses = CommonUtils.listOf(new Class<?>[]{SnapfitVidzhet.class, SnapfitVidzhetBolshoy.class});

    public static final List<WidgetCategory> categories = CommonUtils.listOf(new WidgetCategory[]{
            new WidgetCategory("voda", R.drawable.vidzhet_ris_voda, "Вода", R.string.vidzhet_knopka_voda, "stakan"),
            new WidgetCategory("pitanie", R.drawable.vidzhet_ris_pitanie, "Питание", R.string.vidzhet_knopka_pitanie, "foto"),
            new WidgetCategory("trenirovka", R.drawable.vidzhet_ris_trenirovka, "Тренировка", R.string.vidzhet_knopka_trenirovka, "trenirovka"),
            new WidgetCategory("ves", R.drawable.vidzhet_ris_ves, "Вес", R.string.vidzhet_knopka_ves, "zamer")
    });

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                               int[] appWidgetIds, SharedPreferences widgetData) {
        // Keep a single long-delayed placeholder job queued in WorkManager.
        try {
            k_2 builder = new k_2(SnapfitPustayaRabota.class);
            builder.d(3650L, TimeUnit.DAYS);
            y_2 request = builder.a();
            Context applicationContext = context.getApplicationContext();
            // KEEP leaves an already queued job with this name untouched, so repeated updates
            // never restart its delay; any failure here is swallowed so the widgets are still
            // drawn below.
            s_2.s0(applicationContext).L("snapfit_derzhatel_workmanager", m_2.KEEP, request);
        } catch (Exception unused) {
        }
        // Null when v_vhod was never written, which buildWidgetViews renders differently from an
        // explicit false.
        Boolean visit = readVisitFlag(widgetData);
        for (int appWidgetId : appWidgetIds) {
            Bundle opts = appWidgetManager.getAppWidgetOptions(appWidgetId);
            RemoteViews views = buildRemoteViews(context, widgetData, visit, opts);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        // No refresh is requested at all when the flag is explicitly false.
        if (!Objects.equals(visit, Boolean.FALSE)) {
            Long updatedAt = readLong(widgetData, "v_obnovleno");
            boolean schedule = true;
            if (updatedAt != null) {
                long ts = updatedAt.longValue();
                // The snapshot counts as fresh only if v_obnovleno is at most 1,500,000 ms (25
                // minutes) old and v_den equals today; for example, one written 10 minutes ago for
                // yesterday still triggers a request.
                if (System.currentTimeMillis() - ts <= 1500000) {
                    String dayStored = widgetData.getString("v_den", null);
                    if (dayStored != null) {
                        schedule = !dayStored.equals(dates.DateKeys.today());
                    }
                }
            }
            // Water the user added that is not yet synced forces a request even when the snapshot
            // is fresh.
            if (schedule || CommonUtils.unsyncedWaterMl(widgetData) > 0) {
                long now = System.currentTimeMillis();
                Long lastRequest = readLong(widgetData, "v_zaprosheno");
                long lastRequestAt = lastRequest != null ? lastRequest.longValue() : 0;
                // Before any successful update has been stored the app may be asked every 30 s,
                // afterwards at most every 5 minutes.
                long cooldown = widgetData.contains("v_obnovleno") ? 300000L : 30000L;
                if (now - lastRequestAt >= cooldown) {
                    // The stamp is written before sending, so further onUpdate calls within the
                    // cooldown are skipped even if the send is cancelled.
                    widgetData.edit().putLong("v_zaprosheno", now).apply();
                    try {
                        Uri uri = Uri.parse("snapfit://obnovit");
                        Intent intent = new Intent(context, HomeWidgetBackgroundReceiver.class);
                        intent.setData(uri);
                        intent.setAction("es.antonborri.home_widget.action.BACKGROUND");
                        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        pending.send();
                    } catch (PendingIntent.CanceledException unused2) {
                    }
                }
            }
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // This callback receives no preferences, so it opens the same store by name and redraws
        // only the resized widget with the new options.
        SharedPreferences widgetData = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
        appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(context, widgetData, readVisitFlag(widgetData), newOptions));
    }

    /**
     * Tri-state read: null if the key is absent, otherwise the stored boolean.
     */
    public static Boolean readVisitFlag(SharedPreferences widgetData) {
        if (!widgetData.contains("v_vhod")) {
            return null;
        }
        return Boolean.valueOf(widgetData.getBoolean("v_vhod", false));
    }

    public static RemoteViews buildRemoteViews(Context context, SharedPreferences widgetData, Boolean hasVisited, Bundle options) {
        // On API 31 and above every layout and span pair is built up front, keyed by its minimum
        // width and height, and the system picks one per actual size; options are not consulted on
        // this path.
        if (Build.VERSION.SDK_INT >= 31) {
            java.util.LinkedHashMap viewsMap = new java.util.LinkedHashMap();
            for (WidgetLayout layout : WidgetLayout.values()) {
                for (WidgetSpan span : WidgetSpan.values()) {
                    SizeF size = new SizeF((float) span.widthDp, (float) layout.scale);
                    RemoteViews inner = buildWidgetViews(context, widgetData, hasVisited, layout, span.span);
                    viewsMap.put(size, inner);
                }
            }
            return SizedRemoteViews.create(viewsMap);
        }
        // Portrait reads the maximum height but the minimum width; landscape reads the opposite
        // bounds.
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int availableHeight = 0;
        if (options != null) {
            availableHeight = options.getInt(portrait ? "appWidgetMaxHeight" : "appWidgetMinHeight");
        }
        // Largest layout whose minimum height still fits.
        WidgetLayout layout2 = null;
        // Scans from the last declared layout backwards and takes the first whose scale fits. A
        // positive height below every scale throws NoSuchElementException instead of falling back;
        // absent options or zero height give RYAD.
        if (availableHeight > 0) {
            WidgetLayout[] layouts = WidgetLayout.values();
            for (int index = layouts.length - 1; index >= 0; index--) {
                if (availableHeight >= layouts[index].scale) {
                    layout2 = layouts[index];
                    break;
                }
            }
            if (layout2 == null) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
        } else {
            layout2 = WidgetLayout.RYAD;
        }
        boolean portrait2 = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int availableWidth = 0;
        if (options != null) {
            availableWidth = options.getInt(portrait2 ? "appWidgetMinWidth" : "appWidgetMaxWidth");
        }
        // Widest span whose minimum width still fits.
        WidgetSpan resolvedSpan = null;
        // Same scan over spans by widthDp, with the same exception when nothing fits; absent
        // options or zero width give CHETYRE.
        if (availableWidth > 0) {
            WidgetSpan[] spans = WidgetSpan.values();
            for (int index = spans.length - 1; index >= 0; index--) {
                if (availableWidth >= spans[index].widthDp) {
                    resolvedSpan = spans[index];
                    break;
                }
            }
            if (resolvedSpan == null) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
        } else {
            resolvedSpan = WidgetSpan.CHETYRE;
        }
        return buildWidgetViews(context, widgetData, hasVisited, layout2, resolvedSpan.span);
    }

    /**
     * Builds one widget: a root layout holding a background plus either a message or a list of
     * category rows. span caps the number of rows, and widgetLayout selects the row layout
     * resources and whether the DVA two-line variant with its own button is drawn.
     */
    public static RemoteViews buildWidgetViews(Context context, SharedPreferences widgetData, Boolean hasVisited, WidgetLayout widgetLayout, int span) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.snapfit_vidzhet);
        boolean nightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        List<WidgetCategory> visibleCategories = new ArrayList<>();
        for (WidgetCategory category : categories) {
            // Categories show by default; only a stored false for v_pokaz_<key> hides one.
            if (widgetData.getBoolean("v_pokaz_" + category.key, true)) {
                visibleCategories.add(category);
            }
        }
        List<WidgetCategory> shownCategories = CollectionsKt.take(visibleCategories, span);
        boolean singleContainer = shownCategories.size() == 1;
        // An explicit false gives one message, null gives another, and true also gives that second
        // message until v_obnovleno exists; only true with v_obnovleno present yields null, which
        // draws the rows.
        Integer overlayText = Objects.equals(hasVisited, Boolean.FALSE)
                ? Integer.valueOf(R.string.vidzhet_vhod)
                : hasVisited == null || hasVisited.equals(Boolean.TRUE)
                ? (widgetData.contains("v_obnovleno") && hasVisited != null ? null : Integer.valueOf(R.string.otkroyte_prilozhenie))
                : null;
        PendingIntent openApp = buildActionIntent(context, "segodnya");
        views.setOnClickPendingIntent(R.id.vidzhet_korobka, openApp);
        views.setOnClickPendingIntent(R.id.vidzhet_fon, openApp);
        ColorRef fon = readColorPair(widgetData, "v_cvet_fon", -1381656, -15197667);
        // OR-ing the top byte makes the tint opaque; the stored transparency is applied separately
        // as image alpha below.
        int fonFillLight = fon.day | 0xFF000000;
        int fonFillDark = fon.night | 0xFF000000;
        if (Build.VERSION.SDK_INT >= 31) {
            views.setColorInt(R.id.vidzhet_fon, "setColorFilter", fonFillLight, fonFillDark);
        } else {
            views.setInt(R.id.vidzhet_fon, "setColorFilter", nightMode ? fonFillDark : fonFillLight);
        }
        // The message state keeps the background fully opaque, a single tile hides it, and
        // otherwise the top byte of the stored day color is used, e.g. a day color 0x80xxxxxx
        // gives alpha 128.
        int fonAlpha = overlayText != null ? 0xFF : singleContainer ? 0 : (fon.day >>> 24) & 0xFF;
        views.setInt(R.id.vidzhet_fon, "setImageAlpha", fonAlpha);
        applyColor(views, R.id.vidzhet_nadpis, "setTextColor", readColorPair(widgetData, "v_cvet_tekst", -15263208, -855051), nightMode);
        views.setViewVisibility(R.id.vidzhet_spisok, overlayText != null ? 8 : 0);
        views.setViewVisibility(R.id.vidzhet_nadpis, overlayText != null ? 0 : 8);
        if (overlayText != null) {
            views.setTextViewText(R.id.vidzhet_nadpis, context.getString(overlayText.intValue()));
        }
        views.setOnClickPendingIntent(R.id.vidzhet_nadpis, openApp);
        // Rows are appended in the loop below, so the list is emptied first.
        views.removeAllViews(R.id.vidzhet_spisok);
        if (overlayText == null) {
            String daySaved = widgetData.getString("v_den", null);
            // Values saved for another day are treated as missing.
            boolean dayMatches = Objects.equals(daySaved, dates.DateKeys.today());
            // A single tile uses the fallback row layout when the span is wider than one or the
            // layout is scrollable.
            boolean oneRow = singleContainer && (span > 1 || widgetLayout.scrollable);
            int categoryRowLayout = oneRow ? widgetLayout.fallbackLayoutRes : widgetLayout.layoutRes;
            for (WidgetCategory category : shownCategories) {
                RemoteViews row = new RemoteViews(context.getPackageName(), categoryRowLayout);
                String key = category.key;
                ColorRef accent = readColorPair(widgetData, "v_cvet_kolco_" + key, -14652427, -9724936);
                applyColor(row, R.id.vidzhet_stroka_fon, "setColorFilter", readColorPair(widgetData, "v_cvet_plitka", -1, -13881549), nightMode);
                applyColor(row, R.id.vidzhet_dorozhka, "setColorFilter", readColorPair(widgetData, "v_cvet_dorozhka", -1447191, -12368309), nightMode);
                applyColor(row, R.id.vidzhet_dop_fon, "setColorFilter", accent, nightMode);
                applyColor(row, R.id.vidzhet_ikonka, "setColorFilter", accent, nightMode);
                applyColor(row, R.id.vidzhet_znachenie, "setTextColor", readColorPair(widgetData, "v_cvet_tekst", -15263208, -855051), nightMode);
                applyColor(row, R.id.vidzhet_podpis, "setTextColor", readColorPair(widgetData, "v_cvet_podpis", -10788771, -4933443), nightMode);
                row.setImageViewResource(R.id.vidzhet_ikonka, category.ikona);
                // Values from another day are hidden, except for weight.
                String znach = dayMatches || key.equals("ves") ? widgetData.getString("v_" + key, null) : null;
                // A missing value is shown as a dash.
                if (znach == null) {
                    znach = "—";
                }
                String podpis = dayMatches || key.equals("ves") ? widgetData.getString("v_" + key + "_iz", null) : null;
                if (podpis == null) {
                    podpis = "";
                }
                // Progress in thousandths; it drives the fill level below.
                int dolya = 0;
                if (dayMatches || key.equals("ves")) {
                    Long dolyaLong = readLong(widgetData, "v_" + key + "_dolya");
                    dolya = dolyaLong != null ? (int) dolyaLong.longValue() : 0;
                }
                String eshche = dayMatches || key.equals("ves")
                        ? widgetData.getString("v_" + key + "_eshche", null)
                        : null;
                if (eshche == null) {
                    eshche = "";
                }
                boolean isWater = key.equals("voda");
                int no_sync_ml = isWater ? CommonUtils.unsyncedWaterMl(widgetData) : 0;
                // For water on the current day, millilitres override the stored strings; value,
                // progress and remaining text are recomputed from synced plus unsynced amounts.
                Long waterMlLong = isWater && dayMatches ? readLong(widgetData, "v_voda_ml") : null;
                Integer waterMl = waterMlLong != null ? (int) waterMlLong.longValue() : null;
                if (waterMl != null) {
                    Long normaLong = readLong(widgetData, "v_voda_norma_ml");
                    int norma = normaLong != null ? (int) normaLong.longValue() : 0;
                    int synced = waterMl.intValue();
                    int total = synced + no_sync_ml;
                    znach = formatThousands(total);
                    // Example: 1500 ml synced, 250 unsynced and a norm of 2000 give total 1750,
                    // value "1 750" and progress round(875.0) = 875; a total above the norm clamps
                    // to 1000, and a norm of zero or less gives 0.
                    dolya = norma > 0 ? RangesKt.coerceIn((int) Math.round((total * 1000.0) / norma), 0, 1000) : 0;
                    // No text without a norm, the remaining millilitres while under it (here
                    // "осталось 250 мл"), and "норма выпита" once the total reaches it.
                    eshche = norma <= 0
                            ? ""
                            : norma > total
                            ? "осталось " + formatThousands(norma - total) + " мл"
                            : "норма выпита";
                }
                // Unsynced water is shown as a "+N мл" badge in the accent color in place of the
                // icon.
                if (no_sync_ml > 0) {
                    row.setTextViewText(R.id.vidzhet_pometka, "+" + formatThousands(no_sync_ml) + " мл");
                    applyColor(row, R.id.vidzhet_pometka, "setTextColor", accent, nightMode);
                    row.setViewVisibility(R.id.vidzhet_pometka, View.VISIBLE);
                    row.setViewVisibility(R.id.vidzhet_ikonka, View.INVISIBLE);
                }
                // A negative stored progress hides the track; zero shows the track with no fill.
                row.setViewVisibility(R.id.vidzhet_dorozhka, dolya >= 0 ? 0 : 4);
                row.setViewVisibility(R.id.vidzhet_dop_fon, dolya > 0 ? 0 : 4);
                // The level is ten times the clamped progress, so 875 becomes 8750 and a full norm
                // 10000.
                row.setInt(R.id.vidzhet_dop_fon, "setImageLevel", 10 * RangesKt.coerceIn(dolya, 0, 1000));
                String statusea = no_sync_ml > 0
                        ? " Ещё не записано: +" + formatThousands(no_sync_ml) + " мл."
                        : "";
                String waterStakan = widgetData.getString("v_stakan", null);
                // Every water row builds the same intent with request code 0, so all water buttons
                // share one PendingIntent delivered to SnapfitStakan.
                PendingIntent stakanIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, SnapfitStakan.class).setAction("ru.galritor.sport_app.STAKAN"),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                // Read through getAll so only a stored Boolean TRUE counts; the caption is then
                // replaced with "нет связи".
                if (isWater && Objects.equals(widgetData.getAll().get("v_stakan_net"), Boolean.TRUE)) {
                    statusea = statusea + " нет связи: запишется позже.";
                    podpis = "нет связи";
                }
                // Outside DVA only the water row gets the plus button.
                if (isWater && widgetLayout != WidgetLayout.DVA) {
                    row.setViewVisibility(R.id.vidzhet_knopka, View.VISIBLE);
                    applyColor(row, R.id.vidzhet_knopka_fon, "setColorFilter", readColorPair(widgetData, "v_cvet_knopka", -14652427, -9724936), nightMode);
                    applyColor(row, R.id.vidzhet_knopka_plyus, "setColorFilter", readColorPair(widgetData, "v_cvet_na_knopke", -1, -15723750), nightMode);
                    String waterDesc = "Выпить стакан";
                    if (waterStakan != null) {
                        waterDesc = waterDesc + ": " + waterStakan;
                    }
                    row.setContentDescription(R.id.vidzhet_knopka, waterDesc);
                    row.setOnClickPendingIntent(R.id.vidzhet_knopka, stakanIntent);
                }
                if (widgetLayout == WidgetLayout.DVA) {
                    String dopText = dayMatches || key.equals("ves") ? widgetData.getString("v_" + key + "_dop", null) : null;
                    if (dopText == null) {
                        dopText = "";
                    }
                    String soprotValue = eshche;
                    String dopValue = dopText;
                    ColorRef paletkaPodpis = readColorPair(widgetData, "v_cvet_podpis", -10788771, -4933443);
                    applyColor(row, R.id.vidzhet_soprot, "setTextColor", paletkaPodpis, nightMode);
                    applyColor(row, R.id.vidzhet_podrobno, "setTextColor", paletkaPodpis, nightMode);
                    row.setTextViewText(R.id.vidzhet_soprot, eshche);
                    row.setTextViewText(R.id.vidzhet_podrobno, dopText);
                    // The two text lines are prepended to the status, each followed by a period;
                    // empty lines are skipped.
                    statusea = (soprotValue.length() == 0 ? "" : " " + soprotValue + ".") + (dopValue.length() == 0 ? "" : " " + dopValue + ".") + statusea;
                    String btnText = waterStakan != null && isWater ? waterStakan : context.getString(category.tekstKnopki);
                    applyColor(row, R.id.vidzhet_knopka_dvoyn, "setColorFilter", readColorPair(widgetData, "v_cvet_knopka", -14652427, -9724936), nightMode);
                    applyColor(row, R.id.vidzhet_znak_dvoyn, "setTextColor", readColorPair(widgetData, "v_cvet_na_knopke", -1, -15723750), nightMode);
                    row.setTextViewText(R.id.vidzhet_znak_dvoyn, btnText);
                    String btnDesc = isWater ? "Выпить стакан: " + btnText : btnText;
                    row.setContentDescription(R.id.vidzhet_knopka_obertka, btnDesc);
                    PendingIntent btnIntent;
                    if (isWater) {
                        btnIntent = stakanIntent;
                    } else {
                        btnIntent = buildActionIntent(context, category.tipZapisi);
                    }
                    row.setOnClickPendingIntent(R.id.vidzhet_knopka_obertka, btnIntent);
                }
                row.setTextViewText(R.id.vidzhet_znachenie, znach);
                row.setTextViewText(R.id.vidzhet_podpis, podpis);
                // Accessibility text reads "<name>: <value> <caption>.<status> " followed by the
                // action the tap performs.
                String totalDesc = category.nazvanie + ": " + znach + " " + podpis + "." + statusea + " "
                        + (isWater ? (waterStakan != null ? "Выпить стакан: " + waterStakan : "Выпить стакан") : "Открыть раздел");
                row.setContentDescription(R.id.vidzhet_stroka, totalDesc);
                PendingIntent rowIntent;
                if (isWater) {
                    rowIntent = stakanIntent;
                } else {
                    rowIntent = buildActionIntent(context, key);
                }
                row.setOnClickPendingIntent(R.id.vidzhet_stroka, rowIntent);
                views.addView(R.id.vidzhet_spisok, row);
            }
        }
        return views;
    }

    public static PendingIntent buildActionIntent(Context context, String zadacha) {
        Uri uri = Uri.parse("snapfit://" + zadacha);
        PendingIntent activity = LaunchIntents.forUri(context, uri);
        return activity;
    }

    /**
     * On API 31 and above both colors are handed over so the system switches them with the theme;
     * older systems get only the color for the current mode, so a mode change needs a redraw.
     */
    public static void applyColor(RemoteViews views, int vidId, String metod, ColorRef cvet, boolean nightMode) {
        int dayColor = cvet.day;
        int nightColor = cvet.night;
        if (Build.VERSION.SDK_INT >= 31) {
            views.setColorInt(vidId, metod, dayColor, nightColor);
        } else {
            views.setInt(vidId, metod, nightMode ? nightColor : dayColor);
        }
    }

    /**
     * Accepts any stored Number, whether int, long or floating, and narrows it to long; missing
     * keys and non-numeric values give null.
     */
    public static Long readLong(SharedPreferences widgetData, String key) {
        Object stored = widgetData.getAll().get(key);
        Number number = stored instanceof Number ? (Number) stored : null;
        if (number != null) {
            return Long.valueOf(number.longValue());
        }
        return null;
    }

    /**
     * Colors are stored as numbers and truncated to int, so an ARGB value kept as a positive long
     * comes back as the usual negative int. The night color is read from the same key with "_noch"
     * appended.
     */
    public static ColorRef readColorPair(SharedPreferences widgetData, String kluch, int dayDefault, int nightDefault) {
        Long chteniedenya = readLong(widgetData, kluch);
        Integer dayValue = chteniedenya != null ? Integer.valueOf((int) chteniedenya.longValue()) : null;
        Long chteniePochi = readLong(widgetData, kluch + "_noch");
        Integer nightValue = chteniePochi != null ? Integer.valueOf((int) chteniePochi.longValue()) : null;
        int day = dayValue != null ? dayValue.intValue() : dayDefault;
        // A stored day color is used for night too when no night color is stored.
        int night = nightValue != null ? nightValue.intValue() : dayValue != null ? dayValue.intValue() : nightDefault;
        return new ColorRef(day, night, false);
    }

    // Groups the digits in threes separated by spaces, counting from the right.
    public static String formatThousands(int value) {
        String s = String.valueOf(value);
        // Example: 1750 reverses to "0571", splits into "057" and "1", joins as "057 1" and
        // reverses back to "1 750".
        String rev = new StringBuilder(s).reverse().toString();
        int length = rev.length();
        List<String> groups = new ArrayList<>(length / 3 + (length % 3 == 0 ? 0 : 1));
        for (int start = 0; start < length; start += 3) {
            int end = Math.min(start + 3, length);
            groups.add(rev.subSequence(start, end).toString());
        }
        String sbFinal = CollectionsKt.joinToString(groups, " ", "", "", -1, "...", null);
        String reversed = new StringBuilder(sbFinal).reverse().toString();
        return reversed;
    }
}
