// Stand-in for Play services' GoogleApi.Settings under a readable name (the same settings as g5.h_2.c).
package options;

public class ClientOptions {
    public static final g5.h_2 DEFAULT = g5.h_2.c;
}
