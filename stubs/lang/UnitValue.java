// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for kotlin.Unit under another name: INSTANCE is core.UnitValue's.
package lang;

public class UnitValue {
    public static final core.UnitValue INSTANCE = core.UnitValue.INSTANCE;
}
