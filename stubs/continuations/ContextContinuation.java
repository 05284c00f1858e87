// Stand-in (members only; reached only from Helpers.callWithContinuation, which nothing calls) for the
// continuation kotlin.coroutines.intrinsics makes for a non-empty context.
package continuations;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import suspend.IntrinsicContinuation;

public class ContextContinuation extends IntrinsicContinuation {
    public final Continuation completion;
    public final CoroutineContext context;

    public ContextContinuation(Continuation completion, CoroutineContext context) {
        this.completion = completion;
        this.context = context;
    }
}
