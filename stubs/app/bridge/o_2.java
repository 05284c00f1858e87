// Stand-in for the CameraX pigeon's FlutterError (code, message, details), merged into this package.
package app.bridge;

public class o_2 extends Throwable {
    public final String s;
    public final String t;
    public final Object u;

    public o_2(String code, String message, Object details) {
        super(message);
        this.s = code;
        this.t = message;
        this.u = details;
    }
}
