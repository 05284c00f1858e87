// Stand-in for kotlin.text.StringsKt (isBlank, trim) under a readable name; R8.e_2 is the one implementation.
package text;

public class StringUtils {
    public static boolean isBlank(CharSequence text) {
        return R8.e_2.n0(text);
    }

    public static CharSequence trim(CharSequence text) {
        return R8.e_2.w0(text);
    }
}
