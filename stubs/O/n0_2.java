// Stand-in for CameraX's ImageReaderProxy (only code the app never runs uses it).
package O;

public interface n0_2 {
    Object acquireLatestImage();
}
