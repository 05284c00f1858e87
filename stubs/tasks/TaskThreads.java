// Stand-in for Play services' TaskExecutors under a readable name (MAIN is A5.k_2.a).
package tasks;

import java.util.concurrent.Executor;

public class TaskThreads {
    public static final Executor MAIN = A5.k_2.a;
}
