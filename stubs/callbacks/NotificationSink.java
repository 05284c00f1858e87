// Stand-in: Flutter's MethodChannel under another readable name; b8.r_2 is the one channel class.
package callbacks;

public interface NotificationSink extends bridge.ServiceCallback {
}
