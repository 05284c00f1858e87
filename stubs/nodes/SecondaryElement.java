// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a UI-runtime modifier element.
package nodes;

public class SecondaryElement {
}
