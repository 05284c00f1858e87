// Stand-in for home_widget's HomeWidgetLaunchIntent.getActivity with the app's MainActivity folded in:
// an activity PendingIntent carrying the plugin's LAUNCH action and the deep-link URI.
package launch;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import ru.galritor.sport_app.MainActivity;

public class LaunchIntents {
    public static final String ACTION_LAUNCH = "es.antonborri.home_widget.action.LAUNCH";

    public static PendingIntent forUri(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class).setAction(ACTION_LAUNCH).setData(uri);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
