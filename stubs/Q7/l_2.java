// Stand-in for Flutter's FlutterFragment: o0 is its delegate, whose g says whether the engine came from the host.
package Q7;

public class l_2 {
    public final Delegate o0 = new Delegate();

    public static class Delegate {
        public boolean g;
    }
}
