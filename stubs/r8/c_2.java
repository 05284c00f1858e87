// Stand-in for a one-argument callback type (only code the app never runs uses it).
package r8;

public interface c_2 {
    void invoke(Object value);
}
