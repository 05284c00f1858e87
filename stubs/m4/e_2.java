// Stand-in for WorkManager's Scheduler (only code the app never runs uses it).
package m4;

public interface e_2 {
    void b(String workSpecId);
}
