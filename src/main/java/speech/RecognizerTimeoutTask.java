/*
 * Fires on a java.util.Timer thread and hands the timeout back to the plugin's handler, where
 * recognition is ended by a kind 4 RecognizerAction.
 */
package speech;

import java.util.TimerTask;

public final class RecognizerTimeoutTask extends TimerTask {
    public final SpeechToTextPlugin plugin;

    public RecognizerTimeoutTask(SpeechToTextPlugin plugin) {
        this.plugin = plugin;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        SpeechToTextPlugin speechToTextPlugin = this.plugin;
        // The reference to this fired task is cleared on the timer thread before the
        // end-of-recognition work is posted.
        speechToTextPlugin.timeoutTask = null;
        speechToTextPlugin.handler.post(new RecognizerAction(this, speechToTextPlugin));
    }
}
