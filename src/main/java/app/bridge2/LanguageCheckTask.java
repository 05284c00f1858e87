package app.bridge2;

import checks.BooleanHolder;
import checks.RunnableHolder;
import core.UnitValue;
import functions.TaskType;
import plugin.ResultCallback;

import android.speech.SpeechRecognizer;

/**
 * Reports "yazyk_ne_proveren" through finishOnce with the holders it shares with
 * LanguageSupportCallback. That class runs this for every support error except 9.
 */
public final class LanguageCheckTask implements TaskType {
    public final VoiceRecognitionHandler controller;
    public final SpeechRecognizer recognizer;
    public final RunnableHolder progress;
    public final BooleanHolder cancelled;
    public final ResultCallback onResult;

    public LanguageCheckTask(VoiceRecognitionHandler voiceRecognitionHandler, BooleanHolder booleanHolder, RunnableHolder runnableHolder, SpeechRecognizer speechRecognizer, ResultCallback status) {
        controller = voiceRecognitionHandler;
        cancelled = booleanHolder;
        progress = runnableHolder;
        recognizer = speechRecognizer;
        onResult = status;
    }

    @Override
    public final Object runLanguageCheck() {
        VoiceRecognitionHandler.finishOnce(cancelled, progress, controller, recognizer, onResult, VoiceRecognitionHandler.buildStatusMap("yazyk_ne_proveren", true, false));
        return UnitValue.INSTANCE;
    }
}
