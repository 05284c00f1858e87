// Stand-in (members only; reached only from SwitchFunction's branches no job runs) for a library event holding a value.
package event;

public class EventData {
    public Object value;
}
