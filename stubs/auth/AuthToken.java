// Stand-in for the Yandex sign-in SDK's YandexAuthToken.
package auth;

public class AuthToken {
    public final String value;

    public AuthToken(String value) {
        this.value = value;
    }
}
