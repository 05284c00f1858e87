// Stand-in for WorkManager: one process-wide map of unique work. KEEP keeps an existing entry, REPLACE replaces it.
// Nothing is ever run: the app only enqueues a far-delayed no-op job.
package m4;

import android.content.Context;
import java.util.LinkedHashMap;
import java.util.Map;

public class s_2 {
    private static final s_2 INSTANCE = new s_2();
    public final Map<String, l4.y_2> uniqueWork = new LinkedHashMap<>();

    /** getInstance */
    public static s_2 s0(Context context) {
        return INSTANCE;
    }

    /** enqueueUniqueWork */
    public synchronized s_2 L(String name, l4.m_2 policy, l4.y_2 request) {
        if (policy == l4.m_2.REPLACE || !uniqueWork.containsKey(name)) {
            uniqueWork.put(name, request);
        }
        return this;
    }
}
