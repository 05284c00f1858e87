// Stand-in (members only; reached only from Helpers.callWithContinuation, which nothing calls) for
// kotlin.coroutines.EmptyCoroutineContext.
package coroutines;

public class EmptyCoroutineContext implements CoroutineContext {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();
}
