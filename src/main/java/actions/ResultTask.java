package actions;

import app.bridge2.VoiceRecognitionHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import results.ResultSink;

/**
 * kind 9 answers a "skachatPaket" call whose download could not be started by offering the voice
 * settings screen.
 */
public final class ResultTask implements Function0 {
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
                return Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
