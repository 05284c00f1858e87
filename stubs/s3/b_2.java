// Stand-in for media3's CuesWithTiming (only code the app never runs uses it).
package s3;

public class b_2 {
    public Object a;
    public long b;
    public long c;
    public long d;
}
