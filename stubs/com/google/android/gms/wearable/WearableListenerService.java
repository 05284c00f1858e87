// Stand-in for Play services' WearableListenerService: Play services (here the watch hub) hands it each message
// a watch sends.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent message) {
    }
}
