package files;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import app.bridge2.ForwardingRunnable;
import ru.galritor.sport_app.MainActivity;

/**
 * State of the PDF pick on "snapfit/pdf": the pending Dart reply, its launcher, the size limit and the cache
 * folder the copy goes to. deliver answers the pending reply once, like ResultRelay.deliver.
 */
public final class DocumentPicker {
    // Limit used until a "vybrat" call brings "maks": 10 MiB.
    public static final long DEFAULT_MAX_SIZE = 10L * 1024 * 1024;

    public final MainActivity activity;
    public long maxSize = DEFAULT_MAX_SIZE;
    public String folderName = "sertifikaty";
    public a8.j pendingResult;
    public f.f_2 launcher;

    public DocumentPicker(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The reply and launcher are taken and nulled first, so only the first deliver after a pick acts; the
     * launcher is unregistered on the main looper.
     */
    public final void deliver(Map map) {
        a8.j cb = pendingResult;
        if (cb != null) {
            pendingResult = null;
            f.f_2 fin = launcher;
            launcher = null;
            if (fin != null) {
                new Handler(Looper.getMainLooper()).post(new ForwardingRunnable(fin, 1));
            }
            cb.c(map);
        }
    }
}
