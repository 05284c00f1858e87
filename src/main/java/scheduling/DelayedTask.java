package scheduling;

import kotlin.jvm.functions.Function0;

/**
 * kind 20 runs a Function0 task when posted, such as the timeout of a language-support check.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object task;

    public DelayedTask(int code, Object task) {
        this.kind = code;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 20:
                ((Function0) task).invoke();
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
