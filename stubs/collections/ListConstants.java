// Stand-in for kotlin.collections.EmptyList under a readable name: EMPTY is the immutable empty list.
package collections;

import java.util.Collections;
import java.util.List;

public class ListConstants {
    public static final List EMPTY = Collections.emptyList();
}
