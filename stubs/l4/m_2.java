// Stand-in for WorkManager's ExistingWorkPolicy.
package l4;

public enum m_2 {
    REPLACE,
    KEEP
}
