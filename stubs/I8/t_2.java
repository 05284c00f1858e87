// Stand-in for kotlin.jvm.internal.Ref.ObjectRef; checks.RunnableHolder is the same thing under a readable name
// and joins it as a subclass.
package I8;

public class t_2 {
    public Object value;
}
