// Stand-in for the Flutter engine's DartExecutor messenger. It keeps the channel handlers, turns a handler's
// RuntimeException into an error reply, records what the app sends to Dart, and is the door through which the
// start example and tests play the Dart side (call a method, listen on an event channel).
package C6;

import channels.EventSinkImpl;
import channels.MethodCallHandler;
import channels.StreamHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import messaging.BinaryMessenger;

public class c_2 implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();
    private final Map<String, StreamHandler> streamHandlers = new HashMap<>();
    /** Every message the app sent to Dart, as {channel, method, args}; events as {channel, "event", event}. */
    public final List<Object[]> sentToDart = new ArrayList<>();
    /** Called with each recorded message as it comes (the start example prints them). */
    public Consumer<Object[]> onSend;

    public void setHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void setStreamHandler(String channel, StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }

    /** Dart calls a method: the handler gets the call and a fresh reply object, which is returned. */
    public a8.j callFromDart(String channel, String method, Object args) {
        a8.j reply = new a8.j();
        Object handler = handlers.get(channel);
        b8.n_2 call = new b8.n_2(method, args);
        try {
            if (handler instanceof b8.p_2) {
                ((b8.p_2) handler).onMethodCall(call, reply);
            } else if (handler instanceof MethodCallHandler) {
                ((MethodCallHandler) handler).onMethodCall(call, reply);
            } else {
                reply.noHandler();
            }
        } catch (RuntimeException e) {
            reply.a(null, "error", e.getMessage());
        }
        return reply;
    }

    /** Dart listens on an event channel; events reach sentToDart. Returns false when nothing serves it. */
    public boolean listen(String channel) {
        StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.onListen(null, new EventSinkImpl(this, channel));
        return true;
    }

    /** The app invokes a Dart method. No Dart handler is set here, so a given callback gets notImplemented. */
    public void sendToDart(String channel, String method, Object args, b8.q_2 callback) {
        record(new Object[] {channel, method, args});
        if (callback != null) {
            callback.b();
        }
    }

    public synchronized void record(Object[] message) {
        sentToDart.add(message);
        if (onSend != null) {
            onSend.accept(message);
        }
    }
}
