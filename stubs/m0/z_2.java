// Stand-in for a library type (only code the app never runs uses it).
package m0;

public class z_2 {
    public Object n(Long value) {
        throw new UnsupportedOperationException();
    }
}
