// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for DataStore's Preferences.Key.
package prefs;

public class PrefKey {
}
