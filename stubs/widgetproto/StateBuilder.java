// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a protobuf builder of the widget runtime.
package widgetproto;

public class StateBuilder {
    public Object t;

    public void c() {
        throw new UnsupportedOperationException();
    }
}
