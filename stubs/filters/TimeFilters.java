// Stand-in for an R8 API outline of the TimeInstantRangeFilter.Builder constructor.
package filters;

import android.health.connect.TimeInstantRangeFilter;

public class TimeFilters {
    public static TimeInstantRangeFilter.Builder builder() {
        return new TimeInstantRangeFilter.Builder();
    }
}
