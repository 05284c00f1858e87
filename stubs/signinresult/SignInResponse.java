// Stand-in (members only; reached only from DispatchRunnable kind 17, which no job runs) for Play services' sign-in response.
package signinresult;

public class SignInResponse {
    public status.ConnectionStatus connectionResult;
    public account.ResolveAccountResponse resolveAccountResponse;
}
