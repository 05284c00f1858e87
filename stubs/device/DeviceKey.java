// Stand-in (members only; reached only from Helpers.sprdDeviceKey, which nothing calls) for a library's
// vendor/model key.
package device;

public class DeviceKey {
    public final String vendor;
    public final String model;

    public DeviceKey(String vendor, String model) {
        this.vendor = vendor;
        this.model = model;
    }
}
