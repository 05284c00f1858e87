// Stand-in for kotlin.collections map builders: m = mapOf(pairs...), l = mapOf(pair); insertion order kept.
package u8;

import java.util.LinkedHashMap;
import java.util.Map;
import t8.g_2;

public class x_2 {
    public static Map m(g_2... pairs) {
        Map map = new LinkedHashMap();
        for (g_2 pair : pairs) {
            map.put(pair.s, pair.t);
        }
        return map;
    }

    public static Map l(g_2 pair) {
        return m(pair);
    }
}
