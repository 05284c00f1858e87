// Stand-in for kotlin.ranges.IntProgressionIterator: u = hasNext as a field, nextInt steps by one.
package O8;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class b_2 implements Iterator<Integer> {
    private final int last;
    private int next;
    public boolean u;

    public b_2(int first, int last) {
        this.last = last;
        this.next = first;
        this.u = first <= last;
    }

    public int nextInt() {
        if (!u) {
            throw new NoSuchElementException();
        }
        int value = next;
        if (value == last) {
            u = false;
        } else {
            next++;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return u;
    }

    @Override
    public Integer next() {
        return nextInt();
    }
}
