// Stand-in: Flutter's method-call reply under a readable name; a8.j is the one reply object.
package results;

public interface ResultSink extends channels.ErrorCallback, callbacks.ErrorCallback {
    void notImplemented();
}
