// Stand-in for androidx FragmentController: t is its host.
package p1;

public class FragmentController {
    public final Object t = new x_2();
}
