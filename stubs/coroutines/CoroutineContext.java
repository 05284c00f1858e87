// Stand-in (members only; reached only from Helpers.callWithContinuation, which nothing calls) for
// kotlin.coroutines.CoroutineContext.
package coroutines;

public interface CoroutineContext {
}
