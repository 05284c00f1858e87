// Stand-in for a Flutter pigeon reply callback (only code the app never runs uses it).
package b8;

public interface c_2 {
    void h(Object reply);
}
