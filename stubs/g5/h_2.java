// Stand-in for Play services' GoogleApi.Settings: c = the default settings.
package g5;

public class h_2 {
    public static final h_2 c = new h_2();
}
