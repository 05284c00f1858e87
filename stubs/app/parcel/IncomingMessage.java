// Stand-in for Play services' MessageEventParcelable: a message a watch sent (source node, path, bytes).
package app.parcel;

import com.google.android.gms.wearable.MessageEvent;

public class IncomingMessage implements MessageEvent {
    public final String sourceNodeId;
    public final String path;
    public final byte[] data;

    public IncomingMessage(String sourceNodeId, String path, byte[] data) {
        this.sourceNodeId = sourceNodeId;
        this.path = path;
        this.data = data;
    }
}
