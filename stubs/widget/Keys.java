// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for UI-runtime fold operations.
package widget;

public class Keys {
    public static Object COLLAPSE;
    public static Object SPLIT_FIRST;
    public static Object SPLIT_SECOND;
}
