/*
 * Builds the RECOGNIZE_SPEECH intent from the stored settings and saves it in
 * plugin.recognizerIntent for a later startListening. Each extra is added only when its setting
 * calls for it, so the recognizer's own defaults apply to anything left out.
 */
package speech;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

public final class RecognizerIntentBuilder implements Runnable {
    public final String languageTag;
    public final RecognitionModel model;
    public final boolean partialResults;
    public final SpeechToTextPlugin plugin;
    public final boolean preferOffline;
    public final Integer silenceLengthMillis;

    public RecognizerIntentBuilder(SpeechToTextPlugin plugin, RecognitionModel model, boolean partialResults, String languageTag, boolean preferOffline, Integer silenceLengthMillis) {
        this.plugin = plugin;
        this.model = model;
        this.partialResults = partialResults;
        this.languageTag = languageTag;
        this.preferOffline = preferOffline;
        this.silenceLengthMillis = silenceLengthMillis;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        SpeechToTextPlugin speechToTextPlugin = this.plugin;
        speechToTextPlugin.log("In RecognizerIntent apply");
        RecognitionModel recognitionModel = RecognitionModel.search;
        RecognitionModel recognitionModel2 = this.model;
        // Only the search model selects "web_search"; the other three models all use "free_form".
        if (recognitionModel2 == recognitionModel) {
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
        } else {
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        }
        speechToTextPlugin.log("put model");
        Context context = speechToTextPlugin.context;
        if (context != null) {
            intent.putExtra("calling_package", context.getApplicationInfo().packageName);
        }
        speechToTextPlugin.log("put package");
        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", this.partialResults);
        speechToTextPlugin.log("put partial");
        String defaultTag = Locale.getDefault().toLanguageTag();
        String requestedTag = this.languageTag;
        // The language extra is added only when the tag differs from the device default tag. For
        // example, "de-DE" on a device set to "en-US" is put, while "en-US" is left out so the
        // recognizer uses its default.
        if (!Intrinsics.areEqual(requestedTag, defaultTag)) {
            intent.putExtra("android.speech.extra.LANGUAGE", requestedTag);
            speechToTextPlugin.log("put languageTag");
        }
        boolean offline = this.preferOffline;
        // The offline extra is added only when it is true; false is not put at all.
        if (offline) {
            intent.putExtra("android.speech.extra.PREFER_OFFLINE", offline);
        }
        // Up to 10 result alternatives are requested, and a silence length is added only when the
        // caller supplied one.
        intent.putExtra("android.speech.extra.MAX_RESULTS", 10);
        Integer silence = this.silenceLengthMillis;
        if (silence != null) {
            intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", silence.intValue());
        }
        speechToTextPlugin.recognizerIntent = intent;
    }
}
