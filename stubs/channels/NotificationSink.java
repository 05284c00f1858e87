// Stand-in for Flutter's MethodChannel under a readable name: the one channel class b8.r_2.
package channels;

import messaging.BinaryMessenger;

public class NotificationSink extends b8.r_2 {
    public NotificationSink(BinaryMessenger messenger, String name) {
        super((C6.c_2) messenger, name);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }
}
