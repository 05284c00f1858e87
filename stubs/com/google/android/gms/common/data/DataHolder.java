// Stand-in (members only; reached only from DispatchRunnable kind 5, which no job runs) for Play services' DataHolder.
package com.google.android.gms.common.data;

public class DataHolder {
    public int w;

    public void close() {
        throw new UnsupportedOperationException();
    }
}
