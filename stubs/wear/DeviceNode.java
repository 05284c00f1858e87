// Stand-in for Play services' Wearable Node: a connected watch (id and display name).
package wear;

public class DeviceNode {
    public final String id;
    public final String label;

    public DeviceNode(String id, String label) {
        this.id = id;
        this.label = label;
    }
}
