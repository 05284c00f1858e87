// Stand-in for kotlin.collections.EmptyList: s is the instance.
package u8;

import java.util.AbstractList;

public class t_2 extends AbstractList<Object> {
    public static final t_2 s = new t_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
