package actions;

import app.bridge2.VoiceRecognitionHandler;
import core.UnitValue;
import functions.Function0Type;
import results.ResultSink;

/**
 * kind 9 answers a "skachatPaket" call whose download could not be started by offering the voice
 * settings screen.
 */
public final class ResultTask implements Function0Type {
    public final int kind;
    public final Object owner;
    public final Object sink;

    public ResultTask(int code, Object owner, Object sink) {
        this.kind = code;
        this.owner = owner;
        this.sink = sink;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 9:
                ((VoiceRecognitionHandler) owner).openVoiceSettings((ResultSink) sink);
                return UnitValue.INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
