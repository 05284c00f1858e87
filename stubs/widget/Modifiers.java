// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for UI-runtime modifier predicates.
package widget;

public class Modifiers {
    public static Object FIRST_KIND;
    public static Object SECOND_KIND;
}
