// Stand-in for the Yandex sign-in SDK's YandexAuthResult.Cancelled.
package auth;

public class AuthCancelled extends AuthResult {
    public static final AuthCancelled INSTANCE = new AuthCancelled();
}
