// Stand-in for Play services' PendingResultUtil.toTask glue (the same as status.StatusListener).
package j5;

public class p_2 extends status.StatusListener {
    public p_2(C5.v0_2 call, A5.j source, U5.e_2 converter) {
        super(call, source, converter);
    }
}
