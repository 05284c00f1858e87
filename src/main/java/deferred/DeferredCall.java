package deferred;

import app.bridge2.SpeechListener;
import app.bridge2.VoiceRecognitionHandler;
import app.bridge2.VoiceSettingsAction;

/**
 * kind 26 is the fallback after an on-device language error: the same session starts again on the
 * standard recognizer with the same pause, through listen, so the restart gap is kept. The error is
 * reported by VoiceSettingsAction kind 0 only if that start fails. Nothing happens once the
 * listener's session is no longer current.
 */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final SpeechListener listener;
    public final VoiceRecognitionHandler controller;
    public final String errorMessage;

    public DeferredCall(SpeechListener speechListener, VoiceRecognitionHandler voiceRecognitionHandler, String message, int code) {
        kind = code;
        listener = speechListener;
        controller = voiceRecognitionHandler;
        errorMessage = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 26:
                if (!listener.isCurrentSession()) {
                    return;
                }
                controller.preferOnDevice = false;
                int session = listener.session;
                controller.listen(session, controller.pauseMs, new VoiceSettingsAction(session, 0, controller, errorMessage));
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
