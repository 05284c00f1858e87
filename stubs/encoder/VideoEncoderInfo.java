// Stand-in (members only; reached only from Helpers.wrapEncoderInfo, which nothing calls) for CameraX's
// VideoEncoderInfo.
package encoder;

import android.util.Range;

public interface VideoEncoderInfo {
    boolean isSizeSupported(int width, int height);

    Range getSupportedWidths();

    Range getSupportedHeights();
}
