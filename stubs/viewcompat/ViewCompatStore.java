// Stand-in (members only; reached only from DispatchRunnable kind 7, which no job runs) for androidx ViewCompat's static state.
package viewcompat;

import java.util.WeakHashMap;

public class ViewCompatStore {
    public static WeakHashMap registry;
}
