/*
 * Runnable that calls dispatch on the held target when run; every kind value, 0, 1 or any other,
 * makes the same call.
 */
package app.bridge2;

public final class ForwardingRunnable implements Runnable {
    public final int kind;
    public final f.f_2 target;

    public ForwardingRunnable(f.f_2 launcher, int kind) {
        this.kind = kind;
        this.target = launcher;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.dispatch();
                return;
            case 1:
                this.target.dispatch();
                return;
            default:
                this.target.dispatch();
                return;
        }
    }
}
