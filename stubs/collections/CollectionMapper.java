// Stand-in for kotlin.collections.CollectionsKt.collectionSizeOrDefault.
package collections;

import java.util.Collection;

public class CollectionMapper {
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : defaultSize;
    }
}
