// Stand-in (members only; reached only from Helpers.callWithContinuation, which nothing calls) for the
// restricted continuation kotlin.coroutines.intrinsics makes for an empty context.
package continuations;

import kotlin.coroutines.Continuation;

import suspend.IntrinsicContinuation;

public class RestrictedContinuation extends IntrinsicContinuation {
    public final Continuation completion;

    public RestrictedContinuation(Continuation completion) {
        this.completion = completion;
    }
}
