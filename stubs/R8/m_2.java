// Stand-in for kotlin.text startsWith: g0(s, prefix, ignoreCase).
package R8;

public class m_2 {
    public static boolean g0(String s, String prefix, boolean ignoreCase) {
        return ignoreCase ? s.regionMatches(true, 0, prefix, 0, prefix.length()) : s.startsWith(prefix);
    }
}
