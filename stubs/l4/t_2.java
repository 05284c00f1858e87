// Stand-in for WorkManager's ListenableWorker.Result.success().
package l4;

public class t_2 {
}
