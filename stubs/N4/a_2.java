// Stand-in for Flutter's BasicMessageChannel.Reply (only code the app never runs uses it).
package N4;

public interface a_2 {
    void h(Object reply);
}
