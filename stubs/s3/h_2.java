// Stand-in for a media3 subtitle sample (only code the app never runs uses it).
package s3;

public class h_2 {
    public h_2(long timeUs, Object data) {
    }
}
