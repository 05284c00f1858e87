// Stand-in (members only; reached only from Futures, which nothing calls) for a Guava listenable.
package completion;

import java.util.concurrent.Executor;

public interface Listenable {
    void addListener(Runnable listener, Executor executor);
}
