// Stand-in for a CameraX pigeon API holder merged into this package (only code the app never runs uses it).
package app.bridge;

public class c_2 {
    public Registrar a;

    public static class Registrar {
        public Manager c;
    }

    public static class Manager {
        public void a(Long identifier, p0_2 instance) {
            throw new UnsupportedOperationException();
        }
    }
}
