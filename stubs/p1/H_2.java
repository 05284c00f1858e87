// Stand-in for a media3 cue encoder helper (only code the app never runs uses it).
package p1;

public class H_2 {
    public static Object e(Object durationUs, Object cues) {
        throw new UnsupportedOperationException();
    }
}
