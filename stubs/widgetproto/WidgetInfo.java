// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a protobuf message of the widget runtime.
package widgetproto;

public class WidgetInfo {
    public static Builder newBuilder() {
        throw new UnsupportedOperationException();
    }

    public static class Builder {
        public Object a() {
            throw new UnsupportedOperationException();
        }
    }
}
