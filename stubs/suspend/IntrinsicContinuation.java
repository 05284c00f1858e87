// Stand-in (members only; reached only from Helpers.callWithContinuation, which nothing calls) for the
// continuation base class of kotlin.coroutines.intrinsics.
package suspend;

public abstract class IntrinsicContinuation {
}
