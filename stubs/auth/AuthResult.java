// Stand-in for the Yandex sign-in SDK's YandexAuthResult.
package auth;

public abstract class AuthResult {
}
