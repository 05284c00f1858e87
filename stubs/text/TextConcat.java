// Stand-in for Kotlin's string-concatenation helpers: concat = a + b, builder = a StringBuilder holding all parts.
package text;

public class TextConcat {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder builder(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
