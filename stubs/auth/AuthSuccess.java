// Stand-in for the Yandex sign-in SDK's YandexAuthResult.Success.
package auth;

public class AuthSuccess extends AuthResult {
    public final AuthToken token;

    public AuthSuccess(AuthToken token) {
        this.token = token;
    }
}
