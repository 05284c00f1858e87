// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a two-part StringBuilder helper.
package common;

public class StringUtil {
    public static StringBuilder builderOf(String first, String second) {
        throw new UnsupportedOperationException();
    }
}
