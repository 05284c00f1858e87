/*
 * Receives the answer to an on-device language support query and turns it into one status map
 * passed to VoiceRecognitionHandler.finishOnce. It shares its started flag and progress holder
 * with the LanguageCheckTask it holds as fallback, and that task handles every error except code
 * 9. Each callback invocation makes exactly one finishing call, either directly or through the
 * fallback.
 */
package app.bridge2;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import plugin.ResultCallback;

import android.speech.RecognitionSupport;
import android.speech.RecognitionSupportCallback;
import android.speech.SpeechRecognizer;

import java.util.List;
import java.util.Map;

public final class LanguageSupportCallback implements RecognitionSupportCallback {
    public final VoiceRecognitionHandler controller;
    public final SpeechRecognizer recognizer;
    public final Ref.ObjectRef progress;
    public final Ref.BooleanRef started;
    public final LanguageCheckTask fallback;
    public final ResultCallback onResult;

    public LanguageSupportCallback(VoiceRecognitionHandler voiceRecognitionHandler, Ref.BooleanRef booleanHolder, Ref.ObjectRef runnableHolder, SpeechRecognizer speechRecognizer, ResultCallback status, LanguageCheckTask languageCheckTask) {
        controller = voiceRecognitionHandler;
        started = booleanHolder;
        progress = runnableHolder;
        recognizer = speechRecognizer;
        onResult = status;
        fallback = languageCheckTask;
    }

    /**
     * Any error other than 9 is treated as "language not checked" by running the fallback, instead
     * of being reported as a failure.
     */
    public final void onError(int i) {
        // 9: insufficient permissions
        if (i != 9) {
            fallback.invoke();
            return;
        }
        Map sessionStatusFinal = VoiceRecognitionHandler.buildStatusMap("net_razresheniya", false, false);
        VoiceRecognitionHandler.finishOnce(started, progress, controller, recognizer, onResult, sessionStatusFinal);
    }

    /**
     * The status depends on where the containsRussian check first succeeds. Installed gives
     * "gotovo". Otherwise, if all three lists are empty, the result is "yazyk_ne_proveren".
     * Otherwise pending or supported gives "net_paketa" with the second flag true, and anything
     * else gives "net_yazyka". Example: installed and pending empty but supported matching yields
     * "net_paketa", false, true.
     */
    public final void onSupportResult(RecognitionSupport recognitionSupport) {
        Map sessionStatus;
        Intrinsics.checkNotNullParameter(recognitionSupport, "podderzhka");
        List<String> installedOnDeviceLanguages = recognitionSupport.getInstalledOnDeviceLanguages();
        Intrinsics.checkNotNullExpressionValue(installedOnDeviceLanguages, "getInstalledOnDeviceLanguages(...)");
        if (VoiceRecognitionHandler.containsRussian(installedOnDeviceLanguages)) {
            sessionStatus = VoiceRecognitionHandler.buildStatusMap("gotovo", true, false);
        } else if (recognitionSupport.getInstalledOnDeviceLanguages().isEmpty() && recognitionSupport.getPendingOnDeviceLanguages().isEmpty() && recognitionSupport.getSupportedOnDeviceLanguages().isEmpty()) {
            sessionStatus = VoiceRecognitionHandler.buildStatusMap("yazyk_ne_proveren", true, false);
        } else {
            List<String> pendingOnDeviceLanguages = recognitionSupport.getPendingOnDeviceLanguages();
            Intrinsics.checkNotNullExpressionValue(pendingOnDeviceLanguages, "getPendingOnDeviceLanguages(...)");
            // Pending is tested before supported, but both matches build the same map, so the
            // order only saves a lookup.
            if (!VoiceRecognitionHandler.containsRussian(pendingOnDeviceLanguages)) {
                List<String> supportedOnDeviceLanguages = recognitionSupport.getSupportedOnDeviceLanguages();
                Intrinsics.checkNotNullExpressionValue(supportedOnDeviceLanguages, "getSupportedOnDeviceLanguages(...)");
                if (VoiceRecognitionHandler.containsRussian(supportedOnDeviceLanguages)) {
                    sessionStatus = VoiceRecognitionHandler.buildStatusMap("net_paketa", false, true);
                } else {
                    sessionStatus = VoiceRecognitionHandler.buildStatusMap("net_yazyka", false, false);
                }
            } else {
                sessionStatus = VoiceRecognitionHandler.buildStatusMap("net_paketa", false, true);
            }
        }
        VoiceRecognitionHandler.finishOnce(started, progress, controller, recognizer, onResult, sessionStatus);
    }
}
