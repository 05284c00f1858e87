// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for the UI runtime's wrapping element type.
package widget;

public interface Wrapper {
}
