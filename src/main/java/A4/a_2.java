package A4;

import kotlin.collections.CollectionsKt;

/**
 * Failure listener of the connected-watches listing: replies the empty list, the same fallback as
 * when Play services are unavailable.
 */
public final class a_2 implements A5.e_2 {
    public final a8.j result;

    public a_2(a8.j result) {
        this.result = result;
    }

    @Override
    public final void e(Exception exception) {
        result.c(CollectionsKt.emptyList());
    }
}
