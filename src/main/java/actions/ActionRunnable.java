package actions;

import bridge.ServiceCallback;

/**
 * kind 19 tells Dart on the "snapfit/chasy" channel that a watch request is waiting ("zapros");
 * Dart then asks for it with estZapros / vzyatZapros.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
                ((ServiceCallback) target).a("zapros", null, null);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
