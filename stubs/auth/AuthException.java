// Stand-in for the Yandex sign-in SDK's YandexAuthException: the SDK's error codes.
package auth;

public class AuthException extends Exception {
    public final String[] codes;

    public AuthException(String[] codes) {
        super(String.join(", ", codes));
        this.codes = codes;
    }
}
