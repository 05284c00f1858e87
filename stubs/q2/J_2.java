// Stand-in for a library type (only code the app never runs uses it).
package q2;

public class J_2 {
    public void x(B_2 value) {
        throw new UnsupportedOperationException();
    }
}
