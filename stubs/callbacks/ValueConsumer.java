// Stand-in (members only; reached only from DispatchRunnable kind 12, which no job runs) for androidx.core.util.Consumer.
package callbacks;

public interface ValueConsumer {
    void accept(Object value);
}
