// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' IAccountAccessor.
package account;

import android.os.IInterface;

public interface AccountAccessor extends IInterface {
}
