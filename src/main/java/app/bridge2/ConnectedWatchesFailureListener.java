package app.bridge2;

import kotlin.collections.CollectionsKt;

/**
 * Failure listener of the connected-watches listing: replies the empty list, the same fallback as
 * when Play services are unavailable.
 */
public final class ConnectedWatchesFailureListener implements A5.e_2 {
    public final a8.j result;

    public ConnectedWatchesFailureListener(a8.j result) {
        this.result = result;
    }

    @Override
    public final void e(Exception exception) {
        result.c(CollectionsKt.emptyList());
    }
}
