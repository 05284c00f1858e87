// Stand-in for WorkManager's WorkDatabase (only code the app never runs uses it).
package androidx.work.impl;

public class WorkDatabase {
}
