// Stand-in (members only; reached only from DispatchRunnable kind 15, which no job runs) for kotlinx.coroutines' handleCoroutineException.
package coroutines;

import kotlin.coroutines.CoroutineContext;

public class ErrorReporter {
    public static void handle(Throwable exception, CoroutineContext context) {
        throw new UnsupportedOperationException();
    }
}
