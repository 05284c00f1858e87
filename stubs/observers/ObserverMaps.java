// Stand-in for the Compose runtime's scope-observation map helper; only an unused VoiceSettingsAction branch
// reaches it.
package observers;

public class ObserverMaps {
    public static void removeValue(Object observations, Object key, Object record) {
        throw new UnsupportedOperationException();
    }
}
