// Stand-in (members only; reached only from Helpers.wrapEncoderInfo, which nothing calls) for CameraX's quirk
// of the same name.
package androidx.camera.video.internal.compat.quirk;

public class MediaCodecInfoReportIncorrectInfoQuirk {
}
