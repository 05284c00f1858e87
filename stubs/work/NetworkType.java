// Stand-in (members only; reached only from Helpers.intToNetworkType, which nothing calls) for WorkManager's
// NetworkType.
package work;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED
}
