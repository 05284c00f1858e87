/*
 * Holds one pending a8.j callback and an optional f.f_2 finishAction, both public and set from
 * outside. deliver passes a map to the callback at most once per assignment. It also posts the
 * finish action to the main thread, wrapped in a ForwardingRunnable with variant 0 for kind 0 and
 * 2 for any other kind.
 */
package app.bridge2;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import ru.galritor.sport_app.MainActivity;

/**
 * Отдаёт результат ожидающему ответу канала один раз. Если задано завершающее
 * действие, оно запускается на главном потоке; kind выбирает его вариант.
 */
public final class ResultRelay {
    public a8.j callback;
    public f.f_2 finishAction;
    public final int kind;
    public final MainActivity activity;

    public ResultRelay(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final void deliver(Map map) {
        switch (kind) {
            case 0: {
                a8.j cb = callback;
                if (cb != null) {
                    // Both fields are cleared before the callback runs, so a repeated or
                    // re-entrant deliver finds null and does nothing.
                    callback = null;
                    f.f_2 fin = finishAction;
                    finishAction = null;
                    if (fin != null) {
                        // Posting defers fin to a later turn of the main looper; when deliver
                        // itself runs on the main thread, cb.c(map) therefore runs first.
                        new Handler(Looper.getMainLooper()).post(new ForwardingRunnable(fin, 0));
                    }
                    cb.c(map);
                }
                return;
            }
            default: {
                a8.j cb = callback;
                if (cb != null) {
                    callback = null;
                    f.f_2 fin = finishAction;
                    finishAction = null;
                    if (fin != null) {
                        new Handler(Looper.getMainLooper()).post(new ForwardingRunnable(fin, 2));
                    }
                    cb.c(map);
                }
                return;
            }
        }
    }
}
