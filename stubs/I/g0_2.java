// Stand-in for a CameraX type (only code the app never runs uses it).
package I;

import java.util.concurrent.Executor;

public class g0_2 {
    public void M(E_2 a, Executor executor, A6.I_2 b) {
        throw new UnsupportedOperationException();
    }
}
