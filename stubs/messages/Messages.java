// Stand-in (members only; reached only from Helpers.checkRangeIndexes, which nothing calls) for a Kotlin
// string-template helper.
package messages;

public class Messages {
    public static String format(int first, int second, String prefix, String middle) {
        throw new UnsupportedOperationException();
    }
}
