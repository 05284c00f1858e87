// Stand-in for the OK Tracer crash-report SDK (only code the app never runs uses it).
package ru.ok.tracer.lite.crash.report;

public class TracerCrashReportLite {
    public static void b(TracerCrashReportLite report, String name, Throwable throwable, String message) {
        throw new UnsupportedOperationException();
    }
}
