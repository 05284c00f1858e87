// Stand-in for a library type (only code the app never runs uses it).
package q2;

public class B_2 {
}
