// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for an empty-state singleton of the UI runtime.
package state;

public class EmptyValue {
    public static final EmptyValue INSTANCE = new EmptyValue();
}
