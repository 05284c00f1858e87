// Stand-in for kotlin.ranges.IntRange as made by `until`: the ints first..last; iterator() is an O8.b_2.
package O8;

import java.util.Iterator;

public class a_2 implements Iterable<Integer> {
    public final int first;
    public final int last;

    public a_2(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new b_2(first, last);
    }
}
