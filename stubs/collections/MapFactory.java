// Stand-in for kotlin.collections map builders (mapOf, plus); maps keep insertion order.
package collections;

import java.util.LinkedHashMap;
import java.util.Map;
import tuples.Pair;

public class MapFactory {
    public static Map mapOf(Pair... pairs) {
        Map map = new LinkedHashMap();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map of(Pair... pairs) {
        return mapOf(pairs);
    }

    public static Map single(Pair pair) {
        return mapOf(pair);
    }

    public static Map singletonMap(Pair pair) {
        return mapOf(pair);
    }

    public static Map plus(Map first, Map second) {
        Map map = new LinkedHashMap(first);
        map.putAll(second);
        return map;
    }
}
