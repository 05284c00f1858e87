// Stand-in for Flutter's FlutterEngine: c = its DartExecutor (w = the binary messenger), d = its plugin registry.
package R7;

public class c_2 {
    public final Dart c = new Dart();
    public final Plugins d = new Plugins();

    public static class Dart {
        public final C6.c_2 w = new C6.c_2();
    }

    public static class Plugins {
        /** remove(pluginClass); no plugins are registered in this build */
        public void h(Class<?> pluginClass) {
        }
    }
}
