// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for the UI runtime's modifier combiner.
package util;

import java.util.List;

import modifiers.Modifier;

public class ModifierLists {
    public static Modifier combine(List modifiers) {
        throw new UnsupportedOperationException();
    }
}
