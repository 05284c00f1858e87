// Stand-in for the R8-outlined API 31 call new RemoteViews(Map<SizeF, RemoteViews>).
package compat;

import android.util.SizeF;
import android.widget.RemoteViews;
import java.util.Map;

public class SizedRemoteViews {
    public static RemoteViews create(Map<SizeF, RemoteViews> viewsBySize) {
        return new RemoteViews(viewsBySize);
    }
}
