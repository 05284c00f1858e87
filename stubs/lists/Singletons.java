// Stand-in for kotlin.collections listOf(element): an immutable one-element list.
package lists;

import java.util.Collections;
import java.util.List;

public class Singletons {
    public static <T> List<T> singletonList(T element) {
        return Collections.singletonList(element);
    }
}
