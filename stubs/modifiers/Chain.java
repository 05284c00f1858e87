// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for the UI runtime's element that holds a modifier.
package modifiers;

public class Chain {
    public Modifier modifier;

    public Modifier getModifier() {
        return modifier;
    }

    public void setModifier(Modifier modifier) {
        this.modifier = modifier;
    }
}
