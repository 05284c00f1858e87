// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a UI-runtime modifier predicate selected by kind.
package widget;

public class ClickableKey {
    public final int kind;

    public ClickableKey(int kind) {
        this.kind = kind;
    }
}
