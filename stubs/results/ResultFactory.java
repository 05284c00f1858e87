// Stand-in (members only; reached only from DispatchRunnable kind 18, which no job runs) for kotlin.ResultKt.createFailure.
package results;

public class ResultFactory {
    public static Object failure(Throwable exception) {
        throw new UnsupportedOperationException();
    }
}
