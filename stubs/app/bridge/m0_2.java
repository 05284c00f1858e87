// Stand-in for a library helper merged into this package (only code the app never runs uses it).
package app.bridge;

public class m0_2 {
    public static void b(i_2 value, A9.e_2 listener) {
        throw new UnsupportedOperationException();
    }
}
