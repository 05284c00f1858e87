// Stand-in for WorkManager's Schedulers helper (only code the app never runs uses it).
package m4;

import java.util.List;

public class g_2 {
    public static void b(l4.b_2 configuration, androidx.work.impl.WorkDatabase workDatabase, List schedulers) {
        throw new UnsupportedOperationException();
    }
}
