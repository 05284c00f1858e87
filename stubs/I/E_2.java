// Stand-in for a CameraX type (only code the app never runs uses it).
package I;

public class E_2 {
}
