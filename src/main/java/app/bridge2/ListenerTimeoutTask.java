/*
 * Posted or delayed step that stops the recognizer for a SpeechListener. Kind 0 first sends a
 * "done" status event for the listener's session, and any other kind only stops. In both cases
 * nothing happens unless the listener is still current when the task runs, because the session may
 * have moved on during the delay.
 */
package app.bridge2;

import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class ListenerTimeoutTask implements Runnable {
    public final int kind;
    public final SpeechListener listener;
    public final VoiceRecognitionHandler controller;

    public ListenerTimeoutTask(SpeechListener speechListener, VoiceRecognitionHandler voiceRecognitionHandler, int code) {
        kind = code;
        listener = speechListener;
        controller = voiceRecognitionHandler;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SpeechListener listener1 = listener;
                if (listener1.isCurrentSession()) {
                    int sessionId1 = listener1.session;
                    controller.sendEvent(MapsKt.mapOf(new Pair<>("status", "done")), "status", sessionId1);
                    controller.stopRecognizer();
                }
                break;
            default:
                if (listener.isCurrentSession()) {
                    controller.stopRecognizer();
                    break;
                }
                break;
        }
    }
}
