// Stand-in for androidx FragmentHostCallback: v is its fragment manager; no fragments are ever added here.
package p1;

public class x_2 {
    public final Manager v = new Manager();

    public static class Manager {
        /** findFragmentByTag */
        public Object D(String tag) {
            return null;
        }
    }
}
