// Stand-in for the Kotlin string-template helper that joins a prefix, an int and a suffix.
package text;

public class Strings {
    public static String wrap(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
