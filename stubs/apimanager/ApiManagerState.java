// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' GoogleApiManager client state.
package apimanager;

import java.util.Set;

public class ApiManagerState {
    public account.AccountAccessor accountAccessor;
    public Set scopes;
    public boolean connected;
    public Object client;

    public void onFailure(status.ConnectionStatus status) {
        throw new UnsupportedOperationException();
    }
}
