// Stand-in for Flutter's MethodChannel.Result under a readable name; a8.j is the one reply object.
package channels;

public interface ErrorCallback {
    void success(Object result);
}
