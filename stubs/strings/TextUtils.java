// Stand-in for kotlin.text's String.replace(oldChar, newChar) under another name (joins strings.StringReplacements).
package strings;

public class TextUtils extends StringReplacements {
    public static String replace(String text, char oldChar, char newChar) {
        return replaceChars(text, oldChar, newChar);
    }
}
