/*
 * RecognitionListener bound to one SpeechRecognizer and one session number of a
 * VoiceRecognitionHandler. Each callback that reports anything first checks isCurrentSession, so
 * events from a replaced recognizer or an older session are dropped. Text, levels and errors
 * become events sent through controller.sendEvent with the session number. The final-result and
 * error paths cancel the controller's timeout and post a ListenerTimeoutTask that stops the
 * recognizer.
 */
package app.bridge2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import deferred.DeferredCall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Map;

public final class SpeechListener implements RecognitionListener {
    public final VoiceRecognitionHandler controller;
    public final SpeechRecognizer recognizer;
    public final int session;

    public SpeechListener(VoiceRecognitionHandler voiceRecognitionHandler, int sessionId1, SpeechRecognizer speechRecognizer) {
        Intrinsics.checkNotNullParameter(speechRecognizer, "r");
        controller = voiceRecognitionHandler;
        session = sessionId1;
        recognizer = speechRecognizer;
    }

    public final boolean isCurrentSession() {
        int sessionId2 = controller.activeSession;
        // Both must match: a new session on the same recognizer, or the same number on a new
        // recognizer, makes this listener stale.
        return session == sessionId2 && recognizer == controller.recognizer;
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onBufferReceived(byte[] bArr) {
    }

    @Override
    public final void onEndOfSpeech() {
        if (!isCurrentSession()) return;
        VoiceRecognitionHandler voiceController = controller;
        // Any running timeout is cancelled before the 3000 ms done task is posted. The task is
        // kept in listenerTimeout.
        voiceController.cancelTimeout();
        // Kind 0 sends "done" and stops after 3 seconds if this listener is still current.
        // onResults calls cancelTimeout before posting its own stop.
        ListenerTimeoutTask listenerTimeoutTask = new ListenerTimeoutTask(this, voiceController, 0);
        voiceController.mainHandler.postDelayed(listenerTimeoutTask, 3000L);
        voiceController.listenerTimeout = listenerTimeoutTask;
    }

    @Override
    public final void onError(int i) {
        VoiceRecognitionHandler voiceController = controller;
        Context context = voiceController.context;
        // The context is read before the stale check, but a stale listener still returns without
        // any effect.
        if (!isCurrentSession()) return;
        // 12 and 13: language not supported / language unavailable
        boolean languageError = i == 12 || i == 13;
        // A language error while the controller's onDevice flag is set takes a separate path when
        // recognition is available. The error message goes to a DeferredCall posted on the main
        // handler, and no event is sent here.
        if (languageError && voiceController.onDevice) {
            boolean recognitionAvailable = false;
            try {
                // A RuntimeException from the availability query counts as unavailable and falls
                // through to the normal error event.
                recognitionAvailable = SpeechRecognizer.isRecognitionAvailable(context);
            } catch (RuntimeException ignored) {
            }
            if (recognitionAvailable) {
                voiceController.cancelTimeout();
                String errorMessage = VoiceRecognitionHandler.errorMessage(voiceController, i);
                voiceController.mainHandler.post(new DeferredCall(this, voiceController, errorMessage, 26));
                return;
            }
        }
        String errorMessage = VoiceRecognitionHandler.errorMessage(voiceController, i);
        Pair<String, String> sessionStatus1 = new Pair<>("kod", errorMessage);
        Boolean available = false;
        // mozhnoSkachat is true only for a language error when some activity can handle the voice
        // input settings intent; every other error reports false.
        if (languageError) {
            Intent settingsIntent = new Intent("android.settings.VOICE_INPUT_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intrinsics.checkNotNullExpressionValue(settingsIntent, "addFlags(...)");
            available = settingsIntent.resolveActivity(context.getPackageManager()) != null;
        }
        Pair[] statusInfo = {sessionStatus1, new Pair<>("mozhnoSkachat", available)};
        voiceController.sendEvent(MapsKt.mapOf(statusInfo), "oshibka", session);
        voiceController.cancelTimeout();
        // Posted rather than run inline, so the recognizer stops after this callback has returned.
        voiceController.mainHandler.post(new ListenerTimeoutTask(this, voiceController, 1));
    }

    @Override
    public final void onEvent(int i, Bundle bundle) {
    }

    @Override
    public final void onPartialResults(Bundle bundle) {
        if (!isCurrentSession()) return;
        ArrayList<String> results = null;
        if (bundle != null) {
            results = bundle.getStringArrayList("results_recognition");
        }
        String text = null;
        if (results != null) {
            // Uses only the first candidate; a missing bundle, a missing list or an empty list
            // gives "".
            text = (String) CollectionsKt.firstOrNull(results);
        }
        text = (text != null) ? text : "";
        Pair<String, String> sessionStatus1 = new Pair<>("tekst", text);
        Boolean available = false;
        // Partial text is flagged okonchatelno false, and onResults sends the same "slova" event
        // with true.
        Pair[] statusInfo = {sessionStatus1, new Pair<>("okonchatelno", available)};
        Map sessionStatusFinal = MapsKt.mapOf(statusInfo);
        VoiceRecognitionHandler recognitionHandler = controller;
        recognitionHandler.sendEvent(sessionStatusFinal, "slova", session);
    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
        if (isCurrentSession()) {
            Map sessionStatus = MapsKt.mapOf(new Pair("status", "listening"));
            controller.sendEvent(sessionStatus, "status", session);
        }
    }

    @Override
    public final void onResults(Bundle bundle) {
        if (!isCurrentSession()) return;
        ArrayList<String> results = null;
        if (bundle != null) {
            results = bundle.getStringArrayList("results_recognition");
        }
        String text = null;
        if (results != null) {
            text = (String) CollectionsKt.firstOrNull(results);
        }
        text = (text != null) ? text : "";
        Pair[] statusInfo = {new Pair<>("tekst", text), new Pair<>("okonchatelno", true)};
        Map sessionStatusFinal = MapsKt.mapOf(statusInfo);
        VoiceRecognitionHandler recognitionHandler = controller;
        recognitionHandler.sendEvent(sessionStatusFinal, "slova", session);
        recognitionHandler.cancelTimeout();
        // After the final text is sent, recognition stops the same way as after an error.
        recognitionHandler.mainHandler.post(new ListenerTimeoutTask(this, recognitionHandler, 1));
    }

    @Override
    public final void onRmsChanged(float f) {
        if (isCurrentSession()) {
            Map sessionStatusFinal = MapsKt.mapOf(new Pair("uroven", Double.valueOf((double) f)));
            controller.sendEvent(sessionStatusFinal, "uroven", session);
        }
    }
}
