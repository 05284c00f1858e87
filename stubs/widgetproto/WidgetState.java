// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a protobuf message of the widget runtime.
package widgetproto;

public class WidgetState {
    public static void setInfo(WidgetState state, WidgetInfo info) {
        throw new UnsupportedOperationException();
    }
}
