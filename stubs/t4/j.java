// Stand-in for WorkManager's WorkGenerationalId (only code the app never runs uses it).
package t4;

public class j {
    public String a;
}
