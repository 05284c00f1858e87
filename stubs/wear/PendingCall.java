// Stand-in for Play services' BasePendingResult: a call run against the watch hub. Status listeners added
// before or after it completes are told its status and result.
package wear;

import java.util.ArrayList;
import java.util.List;
import status.StatusListener;

public abstract class PendingCall {
    private boolean done;
    private int status;
    private Object result;
    private final List<StatusListener> listeners = new ArrayList<>();

    /** Runs the call; it completes through complete(status, result). */
    public abstract void execute();

    protected final void complete(int status, Object result) {
        List<StatusListener> waiting;
        synchronized (this) {
            this.status = status;
            this.result = result;
            done = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (StatusListener listener : waiting) {
            listener.onComplete(status, result);
        }
    }

    public final void addStatusListener(StatusListener listener) {
        synchronized (this) {
            if (!done) {
                listeners.add(listener);
                return;
            }
        }
        listener.onComplete(status, result);
    }
}
