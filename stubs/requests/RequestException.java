// Stand-in (members only; reached only from DispatchRunnable kind 16, which no job runs) for Play services' MessengerIpcClient request failure.
package requests;

public class RequestException extends Exception {
    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
