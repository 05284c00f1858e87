// Stand-in for a media3 cue output (only code the app never runs uses it).
package Z5;

public class G_2 {
    public void b(s3.b_2 cues) {
        throw new UnsupportedOperationException();
    }
}
