// Stand-in for the health plugin's permission-request state (only its fields; nothing in the app creates one).
package health;

public class HealthPermissionHandler {
    public boolean permissionsReported;
    public results.ResultSink pendingResult;
}
