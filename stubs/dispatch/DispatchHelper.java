// Stand-in (members only; reached only from DispatchRunnable kind 15, which no job runs) for kotlinx.coroutines' dispatcher helpers.
package dispatch;

public class DispatchHelper {
    public static boolean isDispatchNeeded(Object delegate, BoundedDispatcher dispatcher) {
        throw new UnsupportedOperationException();
    }

    public static void dispatch(Object delegate, BoundedDispatcher dispatcher, Runnable block) {
        throw new UnsupportedOperationException();
    }
}
