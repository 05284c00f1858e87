// Stand-in for Flutter's EventChannel.StreamHandler.
package channels;

public interface StreamHandler {
    void onListen(Object arguments, EventSink sink);

    void onCancel(Object arguments);
}
