// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for kotlin.NotImplementedError.
package lang;

public class NotImplementedException extends RuntimeException {
    public NotImplementedException() {
    }
}
