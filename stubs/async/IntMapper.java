// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a UI-runtime fold lambda selected by kind.
package async;

public class IntMapper {
    public final int kind;

    public IntMapper(int kind) {
        this.kind = kind;
    }
}
