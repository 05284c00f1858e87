// Stand-in: Flutter's method-call reply under another readable name; a8.j is the one reply object.
package callbacks;

public interface ErrorCallback {
    void deliver(Object result);
}
