// Stand-in (members only; reached only from DispatchRunnable kind 5, which no job runs) for Play services' data-holder result.
package app.parcel;

public class DataResult {
    public com.google.android.gms.common.data.DataHolder dataHolder;
}
