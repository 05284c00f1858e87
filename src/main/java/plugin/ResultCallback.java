package plugin;

import core.UnitValue;
import functions.Function1Type;
import results.ResultSink;

/**
 * kind 4 answers the "proverit" call of a VoiceRecognitionHandler with the status map it is given.
 */
public final class ResultCallback implements Function1Type {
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
                return UnitValue.INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
