package app.concurrent;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ImmediateScheduledFuture extends ValueFuture implements ScheduledFuture {
    public ImmediateScheduledFuture(int kind, Object value) {
        super(kind, value);
    }

    /**
     * The value is already available, so the remaining delay is always zero.
     */
    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return 0L;
    }

    // Ordered by remaining delay, so before any task still waiting and level with other due ones.
    @Override
    public final int compareTo(Object other) {
        Delayed delayed = (Delayed) other;
        return Long.compare(getDelay(TimeUnit.NANOSECONDS), delayed.getDelay(TimeUnit.NANOSECONDS));
    }
}
