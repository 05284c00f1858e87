// Stand-in (members only; reached only from Helpers.callWithContinuation, which nothing calls) for
// kotlin.jvm.internal.TypeIntrinsics' arity check.
package intrinsics;

import functions.Function2Type;

public class ArityChecks {
    public static void check(int arity, Function2Type function) {
        throw new UnsupportedOperationException();
    }
}
