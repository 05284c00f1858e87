package plugin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import results.ResultSink;

/**
 * kind 4 answers the "proverit" call of a VoiceRecognitionHandler with the status map it is given.
 */
public final class ResultCallback implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object sink;

    public ResultCallback(int code, Object owner, Object sink) {
        this.kind = code;
        this.owner = owner;
        this.sink = sink;
    }

    @Override
    public final Object invoke(Object map) {
        switch (kind) {
            case 4:
                ((ResultSink) sink).success(map);
                return Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
