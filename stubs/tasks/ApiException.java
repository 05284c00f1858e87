// Stand-in for Play services' ApiException: a failed call's status code.
package tasks;

public class ApiException extends Exception {
    public final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }
}
