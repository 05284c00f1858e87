// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' ConnectionResult.
package status;

import android.app.PendingIntent;

public class ConnectionStatus {
    public final int statusCode;

    public ConnectionStatus(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
    }
}
