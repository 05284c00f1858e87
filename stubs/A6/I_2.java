// Stand-in for a CameraX callback type (only code the app never runs uses it).
package A6;

public interface I_2 {
}
