// Stand-in for the CameraX pigeon error helpers (only code the app never runs uses it).
package f0;

public class U_2 {
    public static void w(app.bridge.o_2 error, String name, Object messenger) {
        throw new UnsupportedOperationException();
    }

    public static void z(String code, String message, String details, String name, Object messenger) {
        throw new UnsupportedOperationException();
    }
}
