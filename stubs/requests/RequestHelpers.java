// Stand-in for R8 API outlines around a Health Connect read: setPageSize with the page size the read asks
// for (the original value is not recoverable; 5000 is the largest page Health Connect serves) and the
// rethrow of an error a read callback stored.
package requests;

import android.health.connect.ReadRecordsRequestUsingFilters;

public class RequestHelpers {
    public static ReadRecordsRequestUsingFilters.Builder withPageSize(ReadRecordsRequestUsingFilters.Builder builder) {
        return builder.setPageSize(5000);
    }

    public static void throwIfError(Object error) {
        if (error != null) {
            throw (RuntimeException) error;
        }
    }
}
