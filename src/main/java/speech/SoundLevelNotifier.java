/*
 * Sends one sound level to the plugin's notification sink as a "soundLevelChange" event, with no
 * details.
 */
package speech;

import b8.r_2;

public final class SoundLevelNotifier implements Runnable {
    public final float level;
    public final SpeechToTextPlugin plugin;

    public SoundLevelNotifier(SpeechToTextPlugin plugin, float level) {
        this.plugin = plugin;
        this.level = level;
    }

    @Override // java.lang.Runnable
    public final void run() {
        r_2 notificationSink = this.plugin.notificationSink;
        // When no sink is set, the level is dropped.
        if (notificationSink != null) {
            notificationSink.a("soundLevelChange", Float.valueOf(this.level), null);
        }
    }
}
