// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' IAccountAccessor proxy.
package account;

import android.os.IBinder;

public class AccountAccessorProxy implements AccountAccessor {
    private final IBinder binder;

    public AccountAccessorProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
