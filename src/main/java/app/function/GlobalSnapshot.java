/*
 * A snapshot whose apply always throws an IllegalStateException, whose child open and close hooks
 * call Helpers.fail, and whose advance and createChild both go through Snapshots.advanceGlobal.
 * release takes Snapshots.lock before calling releaseLocked. createChild wraps the two observers
 * in a kind-0 PairFunction, which allocates a fresh id and builds a BaseSnapshot from the
 * SnapshotState it is given.
 */
package app.function;

import kotlin.jvm.functions.Function1;

import helpers.Helpers;

import results.ApplyResult;

public final class GlobalSnapshot extends BaseSnapshot {
    public GlobalSnapshot(long id,
            SnapshotState invalid,
            Function1 readObserver,
            Function1 writeObserver) {
        super(id, invalid, readObserver, writeObserver);
    }

    @Override
    public final void onChildOpened() {
        Helpers.fail();
        throw null;
    }

    @Override
    public final void onChildClosed() {
        Helpers.fail();
        throw null;
    }

    @Override
    public final ApplyResult apply() {
        throw new IllegalStateException(
                "Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
    }

    @Override
    public final void release() {
        // releaseLocked runs while holding Snapshots.lock, the same lock that PairFunction kind 0
        // holds while allocating ids.
        synchronized (Snapshots.lock) {
            releaseLocked();
        }
    }

    @Override
    public final void advance() {
        Snapshots.advanceGlobal(Snapshots.defaultAction);
    }

    @Override
    public final BaseSnapshot createChild(Function1 readObserver,
            Function1 writeObserver) {
        PairFunction sub = new PairFunction(0, readObserver, writeObserver);
        // The kind-0 PairFunction is what builds the child when it is invoked with a
        // SnapshotState, and the result of advanceGlobal is cast back to BaseSnapshot.
        return (BaseSnapshot) (Snapshot) Snapshots.advanceGlobal(new SnapshotAction(0, sub));
    }
}
