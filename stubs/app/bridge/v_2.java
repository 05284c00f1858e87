// Stand-in for a CameraX pigeon API registrar merged into this package (only code the app never runs uses it).
package app.bridge;

public class v_2 {
    public Object t;
}
