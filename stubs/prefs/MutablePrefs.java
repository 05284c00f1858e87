// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for DataStore's MutablePreferences.
package prefs;

import java.util.Map;

public interface MutablePrefs {
    Map asMap();

    void set(PrefKey key, Object value);

    void remove(PrefKey key);
}
