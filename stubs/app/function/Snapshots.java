// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for the UI runtime's global snapshot state.
package app.function;

public class Snapshots {
    public static Object lock = new Object();
    public static Object globalState;
}
