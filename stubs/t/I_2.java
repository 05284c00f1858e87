// Stand-in for a camera presence holder (only code the app never runs uses it).
package t;

public class I_2 {
    public Object y;
}
