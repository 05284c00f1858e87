/*
 * Scheduled restart of speech recognition. When it runs, it clears the controller's pending
 * restart, pending session and pending callback, then calls startRecognizer with the stored mode,
 * attempt and callback.
 */
package app.bridge2;

import kotlin.jvm.functions.Function1;

public final class RecognizerRestart implements Runnable {
    public final VoiceRecognitionHandler controller;
    public final Function1 callback;
    public final int attempt;
    public final int mode;

    public RecognizerRestart(VoiceRecognitionHandler voiceRecognitionHandler, int mode2, int i, Function1 function1Type) {
        controller = voiceRecognitionHandler;
        mode = mode2;
        attempt = i;
        callback = function1Type;
    }

    @Override
    public final void run() {
        VoiceRecognitionHandler voiceController = controller;
        // Cleared before starting, so no restart is recorded as pending while startRecognizer
        // runs.
        voiceController.pendingRestart = null;
        voiceController.pendingSession = -1;
        voiceController.pendingCallback = null;
        voiceController.startRecognizer(mode, attempt, callback);
    }
}
