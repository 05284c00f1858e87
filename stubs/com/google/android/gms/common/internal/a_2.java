// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' BaseGmsClient.
package com.google.android.gms.common.internal;

import java.util.Set;

public class a_2 {
    public void f() {
        throw new UnsupportedOperationException();
    }

    public void j(account.AccountAccessor accessor, Set scopes) {
        throw new UnsupportedOperationException();
    }
}
