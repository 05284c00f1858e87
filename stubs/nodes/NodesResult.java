// Stand-in for Play services' list of connected Wearable nodes.
package nodes;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NodesResult {
    private final List<wear.DeviceNode> nodes;

    public NodesResult(List<wear.DeviceNode> nodes) {
        this.nodes = nodes;
    }

    public Set getNodes() {
        return new LinkedHashSet<>(nodes);
    }
}
