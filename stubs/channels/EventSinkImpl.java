// Stand-in for the engine's event sink: each event goes to the Dart side, which the messenger records.
package channels;

public class EventSinkImpl implements EventSink {
    private final C6.c_2 messenger;
    private final String channel;

    public EventSinkImpl(C6.c_2 messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }

    @Override
    public void success(Object event) {
        messenger.record(new Object[] {channel, "event", event});
    }
}
