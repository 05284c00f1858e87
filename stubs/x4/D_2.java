// Stand-in for a plugin object holding a pending reply (only code the app never runs uses it).
package x4;

public class D_2 {
    public a8.j t;
}
