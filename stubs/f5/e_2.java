// Stand-in for Play services' GoogleApiAvailabilityLight: a = GOOGLE_PLAY_SERVICES_VERSION_CODE.
package f5;

public class e_2 {
    public static final int a = 12451000;
}
