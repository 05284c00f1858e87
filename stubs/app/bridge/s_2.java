// Stand-in for the CameraX pigeon instance manager merged into this package (only code the app never runs uses it):
// b, c, d, f are its maps, f() its stale-reference cleanup.
package app.bridge;

import java.util.HashMap;
import java.util.Map;

public class s_2 {
    public final Map b = new HashMap();
    public final Map c = new HashMap();
    public final Map d = new HashMap();
    public final Map f = new HashMap();

    public void f() {
        throw new UnsupportedOperationException();
    }
}
