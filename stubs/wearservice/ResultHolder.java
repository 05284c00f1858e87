// Stand-in for the holder Play services' WearableListenerService hands its message runnables: context = the service.
package wearservice;

import android.content.Context;

public class ResultHolder {
    public final Context context;

    public ResultHolder(Context context) {
        this.context = context;
    }
}
