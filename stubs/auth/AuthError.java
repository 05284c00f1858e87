// Stand-in for the Yandex sign-in SDK's YandexAuthResult.Failure.
package auth;

public class AuthError extends AuthResult {
    public final AuthException error;

    public AuthError(AuthException error) {
        this.error = error;
    }
}
