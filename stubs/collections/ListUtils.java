// Stand-in for kotlin.collections list helpers: take, joinToString, sortedWith (filterBy), plus, firstOrNull.
package collections;

import functions.Function1Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListUtils {
    public static <T> List<T> take(Iterable<T> items, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (list.size() == count) {
                break;
            }
            list.add(item);
        }
        return list;
    }

    /** joinToString$default: a null separator, prefix, postfix or transform takes its default. */
    public static String join(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                              Function1Type transform, int defaultsMask) {
        StringBuilder sb = new StringBuilder(prefix != null ? prefix : "");
        int count = 0;
        for (Object item : items) {
            if (count++ > 0) {
                sb.append(separator != null ? separator : ", ");
            }
            sb.append(transform != null ? transform.invoke(item) : String.valueOf(item));
        }
        return sb.append(postfix != null ? postfix : "").toString();
    }

    /** sortedWith: a stable sort into a new list. */
    public static <T> List<T> filterBy(Iterable<T> items, Comparator<? super T> comparator) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        Collections.sort(list, comparator);
        return list;
    }

    public static List plus(Collection first, Iterable second) {
        List list = new ArrayList(first);
        for (Object item : second) {
            list.add(item);
        }
        return list;
    }

    public static <T> T firstOrNull(List<T> items) {
        return items.isEmpty() ? null : items.get(0);
    }
}
