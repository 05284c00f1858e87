// Stand-in for the Compose runtime's composition (owner of scope observations); only an unused
// VoiceSettingsAction branch reaches it.
package scope;

public class ScopeOwner {
    public Object observations;
}
