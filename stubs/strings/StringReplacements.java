// Stand-in for kotlin.text's String.replace(oldChar, newChar): every occurrence is replaced.
package strings;

public class StringReplacements {
    public static String replaceChars(String text, char oldChar, char newChar) {
        return text.replace(oldChar, newChar);
    }
}
