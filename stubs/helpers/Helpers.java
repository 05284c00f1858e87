// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for kotlin.text's appendElement.
package helpers;

import functions.Function1Type;

public class Helpers {
    public static void appendElement(StringBuilder builder, Object element, Function1Type transform) {
        throw new UnsupportedOperationException();
    }
}
