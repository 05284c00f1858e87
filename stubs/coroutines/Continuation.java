// Stand-in (members only; reached only from Helpers' continuation helpers, which nothing calls) for
// kotlin.coroutines.Continuation.
package coroutines;

public interface Continuation {
    CoroutineContext getContext();
}
