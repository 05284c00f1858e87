// Stand-in for a camera coroutine block (only code the app never runs uses it).
package t;

public class F_2 {
    public F_2(I_2 owner, D0.i_2 completer, Object continuation) {
    }
}
