// Stand-in for CameraX's AudioSource (only code the app never runs uses it).
package i0;

import java.util.concurrent.Executor;

public class c_2 {
    public Executor a;
}
