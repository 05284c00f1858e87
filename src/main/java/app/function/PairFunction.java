/*
 * A three-way callback where kind decides how the captured first and second objects are read. Kind
 * 0 treats them as read and write observers and builds a BaseSnapshot with a new id. Kind 1 treats
 * them as a StatusTracker and a Task and reacts to a Throwable. Any other kind treats them as a
 * TaskHandle and a Slot.
 */
package app.function;

import async.TaskHandle;

import errors.StatusException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import holders.Slot;


import status.StatusTracker;

import tasks.Task;

public final class PairFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                SnapshotState invalid = (SnapshotState) arg;
                long id;
                // The id is read and incremented under one lock, so two concurrent calls never
                // receive the same id.
                synchronized (Snapshots.lock) {
                    id = Snapshots.nextId;
                    Snapshots.nextId = 1 + id;
                }
                Function1 readObserver = (Function1) first;
                Function1 writeObserver = (Function1) second;
                return new BaseSnapshot(id, invalid, readObserver, writeObserver);
            }
            case 1: {
                Throwable it = (Throwable) arg;
                if (it instanceof StatusException) {
                    StatusTracker tracker = (StatusTracker) first;
                    int statusCode = ((StatusException) it).code;
                    // compareAndSet only writes while the status still holds -256, so the first
                    // StatusException's code is kept and later codes are ignored.
                    tracker.status.compareAndSet(-256, statusCode);
                }
                ((Task) second).cancel(false);
                return Unit.INSTANCE;
            }
            default: {
                TaskHandle handle = (TaskHandle) first;
                Slot slot = (Slot) second;
                // The slot is cleared only while it still holds this handle, so a newer pending
                // handle stored in the meantime stays in place.
                if (handle.equals(slot.pending)) {
                    slot.pending = null;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
