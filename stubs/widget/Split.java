// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a UI-runtime pair of modifiers.
package widget;

import modifiers.Modifier;

public class Split {
    public Modifier first;
    public Modifier second;

    public Split(Modifier first, int mask) {
        this.first = first;
    }
}
