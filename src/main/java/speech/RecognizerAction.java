/*
 * Runs one recognizer operation chosen by kind on the thread it is posted to. Kinds 0 to 3 act on
 * plugin.recognizer, destroying, cancelling, starting or stopping it, and each does nothing when
 * that field is null. Any other kind ends recognition through setRecognizing(false).
 * RecognizerTimeoutTask posts the last variant to the plugin's handler.
 */
package speech;

import android.speech.SpeechRecognizer;

public final class RecognizerAction implements Runnable {
    public final int kind;
    public final SpeechToTextPlugin plugin;

    public RecognizerAction(SpeechToTextPlugin plugin, int kind) {
        this.kind = kind;
        this.plugin = plugin;
    }

    /**
     * The timeout task argument is not stored; it only selects kind 4, which runs the
     * setRecognizing(false) branch.
     */
    public RecognizerAction(RecognizerTimeoutTask recognizerTimeoutTask, SpeechToTextPlugin plugin) {
        this.kind = 4;
        this.plugin = plugin;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SpeechToTextPlugin owner = this.plugin;
                owner.log("Recognizer destroy");
                SpeechRecognizer activeRecognizer = owner.recognizer;
                if (activeRecognizer != null) {
                    activeRecognizer.destroy();
                }
                // The field is nulled after destroy, so later actions skip the destroyed instance
                // and SpeechSetupTask can build a new one.
                owner.recognizer = null;
                return;
            case 1:
                SpeechRecognizer speechRecognizer = this.plugin.recognizer;
                if (speechRecognizer != null) {
                    speechRecognizer.cancel();
                    return;
                }
                return;
            case 2:
                SpeechToTextPlugin speechToTextPlugin = this.plugin;
                SpeechRecognizer speechRecognizer2 = speechToTextPlugin.recognizer;
                if (speechRecognizer2 != null) {
                    // This uses the intent that RecognizerIntentBuilder last stored, so the
                    // builder must run before this start for new settings to apply.
                    speechRecognizer2.startListening(speechToTextPlugin.recognizerIntent);
                    return;
                }
                return;
            case 3:
                SpeechRecognizer speechRecognizer3 = this.plugin.recognizer;
                if (speechRecognizer3 != null) {
                    speechRecognizer3.stopListening();
                    return;
                }
                return;
            default:
                this.plugin.setRecognizing(false);
                return;
        }
    }
}
