// Stand-in (members only; reached only from Futures, which nothing calls) for a Guava listener runnable.
package tasks;

public class ListenerRunnable implements Runnable {
    public ListenerRunnable(int kind, Object target) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
