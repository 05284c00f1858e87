package app.bridge;

import app.bridge2.SessionTimes;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

// First sort key of a session for a moment in time, selected by kind.
public final class TimeKeyFunction implements Function1 {
    public final long now;
    public final int kind;

    public TimeKeyFunction(long now, int kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        JSONObject z = (JSONObject) arg;
        switch (kind) {
            case 1:
                // Next session: one already running comes before those still to start.
                return now >= SessionTimes.getStart(z) ? 0 : 1;
            case 2:
                // Day grid: sessions that have ended are the first to give up their slot.
                return now >= SessionTimes.getEnd(z) ? 1 : 0;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
