// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for kotlin.Pair under another name.
package lang;

public class Tuple {
    public final Object first;
    public final Object second;

    public Tuple(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
