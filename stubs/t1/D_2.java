// Stand-in for the home_widget plugin's HomeWidgetProvider under its obfuscated name: the same class, with the
// 4-arg onUpdate named a.
package t1;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;

import es.antonborri.home_widget.HomeWidgetProvider;

public abstract class D_2 extends HomeWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {
        a(context, appWidgetManager, appWidgetIds, widgetData);
    }

    public abstract void a(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData);
}
