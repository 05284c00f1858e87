// Stand-in (members only; reached only from DispatchRunnable kind 15, which no job runs) for kotlin.coroutines.EmptyCoroutineContext under a readable name.
package context;

public class EmptyContext extends coroutines.EmptyCoroutineContext {
    public static final EmptyContext INSTANCE = new EmptyContext();
}
