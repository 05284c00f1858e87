// Stand-in for kotlin.text's take(n) and trim() under another readable name (joins text.StringUtils).
package strings;

public class StringUtils extends text.StringUtils {
    public static String take(int count, String text) {
        return text.substring(0, Math.min(count, text.length()));
    }
}
