// Stand-in for Play services' TaskCompletionSource under its obfuscated name (the same as tasks.TaskSource): a = task.
package A5;

public class j extends tasks.TaskSource {
    public final r_2 a = task;
}
