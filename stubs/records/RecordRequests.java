// Stand-in for R8 API outlines of ReadRecordsRequestUsingFilters.Builder: its constructor and setPageToken.
package records;

import android.health.connect.ReadRecordsRequestUsingFilters;

public class RecordRequests {
    public static ReadRecordsRequestUsingFilters.Builder builderFor(Class recordType) {
        return new ReadRecordsRequestUsingFilters.Builder(recordType);
    }

    public static ReadRecordsRequestUsingFilters.Builder setPageToken(ReadRecordsRequestUsingFilters.Builder builder, long pageToken) {
        return builder.setPageToken(pageToken);
    }
}
