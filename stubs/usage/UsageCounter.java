// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a library's usage counter keys.
package usage;

import prefs.PrefKey;

public class UsageCounter {
    public static PrefKey countKey;

    public static String timeKey(long time) {
        throw new UnsupportedOperationException();
    }
}
