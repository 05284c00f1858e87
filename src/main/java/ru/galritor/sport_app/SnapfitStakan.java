package ru.galritor.sport_app;

import kotlin.jvm.internal.Intrinsics;

import K3.k_2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import dates.DateKeys;

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import l4.m_2;
import l4.y_2;

import m4.s_2;

/**
 * Нажатие «стакан» на виджете: сохраняет отметку (v_stakan_k_N — UUID,
 * v_stakan_d_N — дата), обновляет виджеты и передаёт событие приложению.
 */
public final class SnapfitStakan extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (Intrinsics.areEqual(intent.getAction(), "ru.galritor.sport_app.STAKAN")) {
            SharedPreferences hw = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(hw, "getSharedPreferences(...)");
            // Taps are recorded only while v_vhod is true; a missing key counts as logged out.
            if (hw.getBoolean("v_vhod", false)) {
                Object stakanNazhato = hw.getAll().get("v_stakan_nazhato");
                Number nazhatoChislo = stakanNazhato instanceof Number ? (Number) stakanNazhato : null;
                // A missing or non-numeric counter starts from 0, so the first tap writes index 1.
                int nazhato = nazhatoChislo != null ? nazhatoChislo.intValue() : 0;

                // Each tap adds one entry under the next index with a fresh UUID, so repeated taps
                // on the same day stay distinct. commit is synchronous, so the redraw and the app
                // both see the new entry.
                hw.edit()
                        .putString("v_stakan_k_" + (nazhato + 1), UUID.randomUUID().toString())
                        .putString("v_stakan_d_" + (nazhato + 1), DateKeys.today())
                        .putInt("v_stakan_nazhato", nazhato + 1)
                        .commit();

                new SnapfitVidzhet();
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                SharedPreferences hw1 = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(hw1, "getSharedPreferences(...)");
                // State is read once after the write and shared by every widget below.
                Boolean state = SnapfitVidzhet.readVisitFlag(hw1);
                // Перерисовать все виджеты всех типов
                for (Class<?> widgetClass : SnapfitVidzhet.widgetClasses) {
                    int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, widgetClass));
                    Intrinsics.checkNotNullExpressionValue(appWidgetIds, "getAppWidgetIds(...)");
                    for (int widgetId : appWidgetIds) {
                        widgetManager.updateAppWidget(widgetId,
                                SnapfitVidzhet.buildRemoteViews(context, hw1, state, widgetManager.getAppWidgetOptions(widgetId)));
                    }
                }

                // Scheduling errors are ignored so the app still gets notified.
                try {
                    k_2 builder1 = new k_2(SnapfitPustayaRabota.class);
                    builder1.d(3650L, TimeUnit.DAYS);
                    y_2 workRequest = builder1.a();
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    s_2.s0(applicationContext).L("snapfit_derzhatel_workmanager", m_2.KEEP, workRequest);
                } catch (Exception e) {}

                try {
                    // Sent after the commit so the app's background handler can read the new
                    // entry. A cancelled intent is ignored.
                    Uri uri = Uri.parse("snapfit://stakan");
                    Intent stakanIntent = new Intent(context, HomeWidgetBackgroundReceiver.class);
                    stakanIntent.setData(uri);
                    stakanIntent.setAction("es.antonborri.home_widget.action.BACKGROUND");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, stakanIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    Intrinsics.checkNotNullExpressionValue(pendingIntent, "getBroadcast(...)");
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                }
            }
        }
    }
}
