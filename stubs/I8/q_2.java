// Stand-in for kotlin.jvm.internal.Ref.BooleanRef; checks.BooleanHolder is the same thing under a readable name
// and joins it as a subclass.
package I8;

public class q_2 {
    public boolean value;
}
