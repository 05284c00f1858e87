package app.bridge2;

/**
 * One pending sign-in request from a watch. receivedAt is SystemClock.elapsedRealtime() at
 * receipt; deviceName, system and version may be null.
 */
public final class WearDeviceInfo {
    public final String nodeId;
    public final String deviceId;
    public final String deviceName;
    public final String system;
    public final String version;
    public final String platform;
    public final long receivedAt;

    public WearDeviceInfo(String nodeId, String deviceId, String deviceName, String system, String version, String platform, long receivedAt) {
        this.nodeId = nodeId;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.system = system;
        this.version = version;
        this.platform = platform;
        this.receivedAt = receivedAt;
    }
}
