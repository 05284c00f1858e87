// Stand-in (members only; reached only from Futures, which nothing calls) for a Guava executor.
package executors;

import java.util.concurrent.Executor;

public interface Dispatcher extends Executor {
}
