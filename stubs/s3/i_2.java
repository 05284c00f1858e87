// Stand-in for a media3 subtitle sample queue (only code the app never runs uses it).
package s3;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public final List c = new ArrayList();
    public long j;

    public void f(h_2 sample) {
        throw new UnsupportedOperationException();
    }
}
