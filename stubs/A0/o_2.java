// Stand-in for an R8-merged Kotlin lambda class (only code the app never runs builds this kind).
package A0;

public class o_2 {
    public final int kind;
    public final Object target;

    public o_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
