// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener (only code the app never runs uses it).
package O;

public interface m0_2 {
    void g(n0_2 reader);
}
