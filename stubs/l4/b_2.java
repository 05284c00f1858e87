// Stand-in for WorkManager's Configuration (only code the app never runs uses it).
package l4;

public class b_2 {
}
