// Stand-in for kotlin.collections setOf: an unmodifiable set of the elements, in order.
package collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetFactory {
    public static Set setOf(Object[] elements) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(elements)));
    }

    /** kotlin.collections.ArraysKt.contains: whether the array holds the element. */
    public static boolean matches(Object[] elements, Object element) {
        return Arrays.asList(elements).contains(element);
    }
}
