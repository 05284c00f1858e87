// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' SignInCoordinator.
package signin;

import java.util.Set;

public class SignInCoordinator {
    public apimanager.ApiManagerState managerState;
    public Object signInClient;
    public Set scopes;
}
