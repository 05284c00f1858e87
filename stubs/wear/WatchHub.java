// Stand-in for the watches and Play services as the phone sees them: an in-process watch hub. It delivers a
// message from a watch to the app's listener service, records what the app sends to a watch, holds the connected
// watches and whether Play services count as available.
package wear;

import app.parcel.IncomingMessage;
import com.google.android.gms.wearable.WearableListenerService;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class WatchHub {
    /** Wear data layer status for a send to a watch that is not connected. */
    public static final int TARGET_NODE_NOT_CONNECTED = 4000;

    /** One message the app sent to a watch; delivered is false when the watch was not connected. */
    public static final class Sent {
        public final String nodeId;
        public final String path;
        public final byte[] data;
        public final boolean delivered;
        public final int requestId;

        Sent(String nodeId, String path, byte[] data, boolean delivered, int requestId) {
            this.nodeId = nodeId;
            this.path = path;
            this.data = data;
            this.delivered = delivered;
            this.requestId = requestId;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final List<DeviceNode> nodes = new ArrayList<>();
    private static final List<Sent> sent = new ArrayList<>();
    private static int nextRequestId = 1;
    public static volatile boolean available = true;
    /** Called with each message as the app sends it (the start example prints them). */
    public static volatile Consumer<Sent> onSend;

    public static synchronized void reset() {
        nodes.clear();
        sent.clear();
        available = true;
        onSend = null;
    }

    /** The connected watches, in order; each watch's node id is its name. */
    public static synchronized void setWatches(String... names) {
        nodes.clear();
        for (String name : names) {
            nodes.add(new DeviceNode(name, name));
        }
    }

    public static synchronized void connect(String nodeId, String label) {
        nodes.add(new DeviceNode(nodeId, label));
    }

    public static synchronized List<DeviceNode> connected() {
        return new ArrayList<>(nodes);
    }

    public static synchronized List<Sent> sent() {
        return new ArrayList<>(sent);
    }

    /** A watch sends a message: the app's listener service receives it. */
    public static void deliver(WearableListenerService service, String fromNode, String path, byte[] data) {
        service.onMessageReceived(new IncomingMessage(fromNode, path, data));
    }

    static Sent send(String nodeId, String path, byte[] data) {
        Sent message;
        synchronized (WatchHub.class) {
            boolean delivered = false;
            for (DeviceNode node : nodes) {
                delivered |= node.id.equals(nodeId);
            }
            message = new Sent(nodeId, path, data.clone(), delivered, delivered ? nextRequestId++ : 0);
            sent.add(message);
        }
        Consumer<Sent> listener = onSend;
        if (listener != null) {
            listener.accept(message);
        }
        return message;
    }
}
