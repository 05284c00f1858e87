// Stand-in for Flutter's EventChannel; Q is the obfuscated name of setStreamHandler.
package eventing;

import channels.StreamHandler;
import messaging.BinaryMessenger;

public class EventChannel {
    private final C6.c_2 messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        // Unlike Flutter, a messenger other than C6.c_2 throws ClassCastException.
        this.messenger = (C6.c_2) messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        messenger.setStreamHandler(name, handler);
    }

    public void Q(StreamHandler handler) {
        setStreamHandler(handler);
    }
}
