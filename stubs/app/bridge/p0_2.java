// Stand-in for a CameraX pigeon proxy merged into this package (only code the app never runs uses it).
package app.bridge;

public class p0_2 {
    public p0_2(c_2 api) {
    }
}
