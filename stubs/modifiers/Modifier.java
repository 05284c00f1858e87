// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for the UI runtime's modifier.
package modifiers;

public interface Modifier {
    boolean any(Object predicate);

    Object fold(Object initial, Object operation);

    Modifier then(Object other);
}
