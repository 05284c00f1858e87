/*
 * Carries an integer status code and a ConnectionConfiguration across a Parcel as fields 2 and 3.
 * The fields are written between an object header that is opened first and closed last, and the
 * static CREATOR rebuilds instances on the reading side.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import safeparcel.SafeParcelBase;
import writer.ParcelWriter;

public final class ConnectionConfigHolder extends SafeParcelBase {
    public static final Parcelable.Creator<ConnectionConfigHolder> CREATOR = new ConnectionConfigCreator(0);

    public final int statusCode;

    public final ConnectionConfiguration config;

    public ConnectionConfigHolder(int statusCode, ConnectionConfiguration config) {
        this.statusCode = statusCode;
        this.config = config;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 2's header is written by hand and the raw int follows directly, so nothing may be
        // written between them.
        ParcelWriter.writeHeader(parcel, 2, 4);
        int code = this.statusCode;
        parcel.writeInt(code);
        ParcelWriter.writeParcelable(parcel, 3, this.config, flags);
        // Closing uses the position saved when the header was opened, so every field must be
        // written before this call.
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
