// Stand-in for Flutter's EventChannel.EventSink.
package channels;

public interface EventSink {
    void success(Object event);
}
