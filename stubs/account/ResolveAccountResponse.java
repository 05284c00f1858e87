// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' ResolveAccountResponse.
package account;

import android.os.IBinder;

public class ResolveAccountResponse {
    public status.ConnectionStatus connectionResult;
    public IBinder accountAccessorBinder;
}
