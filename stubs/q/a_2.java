// Stand-in for an arch-core Function (only code the app never runs uses it).
package q;

public interface a_2 {
    Object apply_2(Object input);
}
