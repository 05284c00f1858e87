// Stand-in for the home_widget plugin's HomeWidgetBackgroundReceiver, which hands the URI of a
// BACKGROUND broadcast to the Dart background callback. Here the Dart side is the host: the URIs are recorded.
package es.antonborri.home_widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public class HomeWidgetBackgroundReceiver extends BroadcastReceiver {
    public static final String ACTION_BACKGROUND = "es.antonborri.home_widget.action.BACKGROUND";
    /** The URIs handed to the Dart background callback, oldest first. */
    public static final List<Uri> sentToDart = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_BACKGROUND.equals(intent.getAction())) {
            synchronized (sentToDart) {
                sentToDart.add(intent.getData());
            }
        }
    }
}
