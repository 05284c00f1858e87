// Stand-in for the Compose runtime's object-to-int open-addressing map; only an unused VoiceSettingsAction
// branch reaches it.
package tokens;

public class TokenMap {
    public long[] metadata;
    public Object[] keys;
    public int[] values;
    public int size;
    public int capacity;
}
