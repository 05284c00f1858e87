/*
 * Callable fallback that ends a language check with the "yazyk_ne_proveren" status map. It carries
 * the same shared flag and progress holder as the check it belongs to, so finishing through it
 * uses the same finishOnce state as the normal result path in LanguageSupportCallback.
 */
package app.bridge2;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import plugin.ResultCallback;

import android.speech.SpeechRecognizer;

public final class LanguageCheckTask implements Function0 {
    public final VoiceRecognitionHandler controller;
    public final SpeechRecognizer recognizer;
    public final Ref.ObjectRef progress;
    public final Ref.BooleanRef cancelled;
    public final ResultCallback onResult;

    public LanguageCheckTask(VoiceRecognitionHandler voiceRecognitionHandler, Ref.BooleanRef booleanHolder, Ref.ObjectRef runnableHolder, SpeechRecognizer speechRecognizer, ResultCallback status) {
        controller = voiceRecognitionHandler;
        cancelled = booleanHolder;
        progress = runnableHolder;
        recognizer = speechRecognizer;
        onResult = status;
    }

    @Override
    public final Object invoke() {
        // The flags are true then false, the same map onSupportResult builds when the device
        // reports no on-device languages at all.
        VoiceRecognitionHandler.finishOnce(cancelled, progress, controller, recognizer, onResult, VoiceRecognitionHandler.buildStatusMap("yazyk_ne_proveren", true, false));
        return Unit.INSTANCE;
    }
}
