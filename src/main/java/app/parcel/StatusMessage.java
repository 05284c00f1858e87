/*
 * Carries an integer status code and a message string across a Parcel as fields 2 and 3. The
 * fields are framed by an object header that is opened first and closed last, and CREATOR reads
 * them back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import creators.StatusMessageCreator;
import safeparcel.SafeParcelBase;
import writer.ParcelWriter;

public final class StatusMessage extends SafeParcelBase {
    public static final Parcelable.Creator<StatusMessage> CREATOR = new StatusMessageCreator(29);

    public final int statusCode;

    public final String message;

    public StatusMessage(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginObjectHeader(parcel, 20293);
        // The header for field 2 comes first, and the plain int must follow it immediately.
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.statusCode);
        ParcelWriter.writeString(parcel, 3, this.message);
        // Must stay last so the header can close over both fields.
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
