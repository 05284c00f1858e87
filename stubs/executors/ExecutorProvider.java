// Stand-in (members only; reached only from Futures, which nothing calls) for Guava's MoreExecutors.directExecutor.
package executors;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    public static Executor defaultExecutor() {
        throw new UnsupportedOperationException();
    }
}
