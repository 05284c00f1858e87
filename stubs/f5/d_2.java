// Stand-in for Play services' GoogleApiAvailability: b = isGooglePlayServicesAvailable (0 = SUCCESS,
// 1 = SERVICE_MISSING), as the watch hub is set.
package f5;

import android.content.Context;

public class d_2 {
    public static final d_2 d = new d_2();

    public int b(Context context, int minVersion) {
        return wear.WatchHub.available ? 0 : 1;
    }
}
