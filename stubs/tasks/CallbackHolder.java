// Stand-in (members only; reached only from DispatchRunnable kinds 2-3, which no job runs) for Play services' task listener holder.
package tasks;

public class CallbackHolder {
    public final Object lock = new Object();
    public Object listener;
}
