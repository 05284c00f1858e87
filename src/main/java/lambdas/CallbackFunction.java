package lambdas;

import callbacks.ErrorCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind 11 is the success listener of a watch send: it replies TRUE to the callback, and nothing
 * when the callback is null.
 */
public final class CallbackFunction implements Function1 {
    public final int kind;
    public final Object target;

    public CallbackFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 11:
                ErrorCallback callback = (ErrorCallback) target;
                if (callback != null) {
                    callback.deliver(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
