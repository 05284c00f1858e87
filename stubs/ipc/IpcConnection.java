// Stand-in (members only; reached only from DispatchRunnable kind 16, which no job runs) for Play services' MessengerIpcClient connection.
package ipc;

import android.util.SparseArray;

public class IpcConnection {
    public final SparseArray pendingRequests = new SparseArray();

    public void checkIdle() {
        throw new UnsupportedOperationException();
    }
}
