// Stand-in for a RuStore push SDK type (only code the app never runs uses it).
package A9;

public class e_2 {
}
