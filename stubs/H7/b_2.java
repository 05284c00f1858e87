// Stand-in for the Yandex sign-in SDK's YandexAuthLoginOptions(loginType).
package H7;

public class b_2 {
    public final J7.e_2 loginType;

    public b_2(J7.e_2 loginType) {
        this.loginType = loginType;
    }
}
