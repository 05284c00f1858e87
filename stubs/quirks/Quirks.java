// Stand-in (members only; reached only from Helpers.wrapEncoderInfo, which nothing calls) for CameraX's
// DeviceQuirks.
package quirks;

public class Quirks {
    public static final Quirks INSTANCE = new Quirks();

    public Object get(Class quirkClass) {
        throw new UnsupportedOperationException();
    }
}
