// Stand-in for Flutter's BasicMessageChannel.MessageHandler: n = onMessage(message, reply).
package b8;

public interface b_2 {
    void n(Object message, N4.a_2 reply);
}
