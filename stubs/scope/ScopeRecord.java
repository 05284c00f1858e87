// Stand-in for the Compose runtime's recompose scope; only an unused VoiceSettingsAction branch reaches it.
package scope;

public class ScopeRecord {
    public int token;
    public Object trackedInstances;
}
