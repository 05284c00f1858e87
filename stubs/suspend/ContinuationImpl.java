// Stand-in (members only; reached only from Helpers.intercepted, which nothing calls) for
// kotlin.coroutines.jvm.internal.ContinuationImpl.
package suspend;

import coroutines.Continuation;

public abstract class ContinuationImpl implements Continuation {
    public Continuation intercepted() {
        throw new UnsupportedOperationException();
    }
}
