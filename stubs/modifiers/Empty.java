// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for the UI runtime's empty modifier.
package modifiers;

public class Empty implements Modifier {
    public static final Empty INSTANCE = new Empty();

    public boolean any(Object predicate) {
        throw new UnsupportedOperationException();
    }

    public Object fold(Object initial, Object operation) {
        throw new UnsupportedOperationException();
    }

    public Modifier then(Object other) {
        throw new UnsupportedOperationException();
    }
}
