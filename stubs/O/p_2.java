// Stand-in for a camera2 capture-callback wrapper (only code the app never runs uses it).
package O;

public class p_2 {
}
