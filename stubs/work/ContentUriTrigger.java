// Stand-in (members only; reached only from Helpers.byteArrayToTriggers, which nothing calls) for
// WorkManager's Constraints.ContentUriTrigger.
package work;

import android.net.Uri;

public class ContentUriTrigger {
    public final boolean triggerForDescendants;
    public final Uri uri;

    public ContentUriTrigger(boolean triggerForDescendants, Uri uri) {
        this.triggerForDescendants = triggerForDescendants;
        this.uri = uri;
    }
}
