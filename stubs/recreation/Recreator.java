// Stand-in (members only; reached only from DispatchRunnable kind 10, which no job runs) for androidx ActivityRecreator's reflection handles.
package recreation;

import java.lang.reflect.Method;

public class Recreator {
    public static Method performStopWithReason;
    public static Method performStop;
}
