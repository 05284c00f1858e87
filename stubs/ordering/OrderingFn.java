// Stand-in for kotlin.comparisons' comparator lambdas, selected by kind. Kind 4 is compareBy(selectors):
// the first selector whose values differ decides, compared with compareValues (null first).
package ordering;

import app.util.Helpers;

import functions.Function1Type;

import java.util.Comparator;

public class OrderingFn implements Comparator<Object> {
    public final int kind;
    public final Object payload;

    public OrderingFn(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind != 4) {
            throw new UnsupportedOperationException();
        }
        for (Function1Type selector : (Function1Type[]) payload) {
            int diff = Helpers.compareValues((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
