// Stand-in for a camera2 capture-callback wrapper (only code the app never runs uses it).
package t;

import android.hardware.camera2.CameraCaptureSession;

public class p_2 extends O.p_2 {
    public CameraCaptureSession.CaptureCallback a;
}
