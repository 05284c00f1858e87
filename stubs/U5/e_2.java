// Stand-in for Play services' PendingResultUtil.ResultConverter (the same as holders.ResultHolder).
package U5;

public class e_2 extends holders.ResultHolder {
    public e_2(int kind) {
    }
}
