// Stand-in for a library type merged into this package (only code the app never runs uses it).
package app.bridge;

public class i_2 {
}
