// Stand-in (members only; reached only from Helpers.wrapEncoderInfo, which nothing calls) for CameraX's
// VideoEncoderInfoWrapper.
package app.util;

import android.util.Range;

import encoder.VideoEncoderInfo;

import java.util.HashSet;
import java.util.Set;

public class WrappedEncoderInfo implements VideoEncoderInfo {
    public final VideoEncoderInfo wrapped;
    public final Set extraSizes = new HashSet();

    public WrappedEncoderInfo(VideoEncoderInfo wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Each query throws in this stub, whereas CameraX's wrapper answers it.
     */
    @Override
    public boolean isSizeSupported(int width, int height) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Range getSupportedWidths() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Range getSupportedHeights() {
        throw new UnsupportedOperationException();
    }
}
