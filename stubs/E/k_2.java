// Stand-in for Flutter's GeneratedPluginRegister: this build registers no generated plugins.
package E;

public class k_2 {
    public static void M(R7.c_2 engine) {
    }
}
