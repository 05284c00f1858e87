// Stand-in (members only; reached only from DispatchRunnable kind 18 and from Futures, which nothing calls) for Guava's ListenableFuture.
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture extends Future {
    void addListener(Runnable listener, Executor executor);
}
