// Stand-in for kotlin.text helpers: w0 = trim, n0 = isBlank (Kotlin's whitespace).
package R8;

public class e_2 {
    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static CharSequence w0(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static boolean n0(CharSequence text) {
        return w0(text).length() == 0;
    }
}
