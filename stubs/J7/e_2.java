// Stand-in for the Yandex sign-in SDK's LoginType.
package J7;

public enum e_2 {
    NATIVE
}
