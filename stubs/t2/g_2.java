// Stand-in for a Consumer type (only code the app never runs uses it).
package t2;

public interface g_2 {
    void accept(Object value);
}
