/*
 * Runs one deferred call chosen by kind, so callers can queue different actions on a Handler or
 * Executor as plain Runnables. The four Object slots hold the arguments, and run casts each slot
 * back to the type its branch expects. The branches cover error forwarding to a result receiver,
 * saving a picked document into the cache directory, crash-report submission, a work-list update,
 * a once-only voice-settings handoff, and camera capture callbacks. A wrong object type in a slot
 * for the chosen kind shows up only as a ClassCastException inside run.
 */
package speech;

import A6.I_2;

import I.E_2;
import I.g0_2;

import kotlin.jvm.internal.Ref;

import kotlin.io.CloseableKt;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Handler;

import androidx.work.impl.WorkDatabase;

import files.DocumentPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import ru.ok.tracer.lite.crash.report.TracerCrashReportLite;
import ru.galritor.sport_app.MainActivity;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import x4.D_2;

// Runnable that performs one of several deferred calls, selected by kind.
public final class CallbackTask implements Runnable {
    /**
     * Picks the branch in run: 0 to 8 each have their own case, and any other value falls into the
     * capture-failure default.
     */
    public final int kind;
    /**
     * The four slots have no fixed meaning; each kind reads them with its own casts, so
     * constructors must fill them in the order run expects.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores the slots in the given order, so the caller is responsible for matching each
     * argument's type to what the chosen kind casts it to.
     */
    public CallbackTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * The uri goes into third and the fileName into second, the reverse of the parameter order,
     * because case 5 reads them from those slots.
     */
    public CallbackTask(DocumentPicker picker, Uri uri, String fileName, Handler handler) {
        this.kind = 5;
        this.first = picker;
        this.third = uri;
        this.second = fileName;
        this.fourth = handler;
    }

    /**
     * The message goes into third and the throwable into fourth; case 6 passes them back in the
     * order first, second, fourth, third.
     */
    public CallbackTask(TracerCrashReportLite tracerCrashReportLite, String name, Throwable throwable, String message) {
        this.kind = 6;
        this.first = tracerCrashReportLite;
        this.second = name;
        this.fourth = throwable;
        this.third = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Cases 0 and 2 make the same call; EventForwarder posts kind 0 in its mode 0 and kind
            // 2 in every other mode.
            case 0:
                ((EventForwarder) this.first).owner.a(this.fourth, (String) this.second, (String) this.third);
                return;
            // Passes second, third and fourth to g0_2.M; the third slot must hold an Executor.
            case 1:
                ((g0_2) this.first).M((E_2) this.second, (Executor) this.third, (I_2) this.fourth);
                return;
            case 2:
                ((EventForwarder) this.first).owner.a(this.fourth, (String) this.second, (String) this.third);
                return;
            case 3:
                // Each item receives key.a before the whole list is handed to m4.g_2.b, so that
                // call sees the items already updated.
                List<m4.e_2> items = (List) this.first;
                t4.j key = (t4.j) this.second;
                l4.b_2 settings = (l4.b_2) this.third;
                WorkDatabase workDatabase = (WorkDatabase) this.fourth;
                for (m4.e_2 item : items) {
                    item.b(key.a);
                }
                m4.g_2.b(settings, workDatabase, items);
                return;
            case 4:
                app.bridge2.VoiceRecognitionHandler host = (app.bridge2.VoiceRecognitionHandler) this.first;
                a8.j resultSink = (a8.j) this.second;
                Ref.BooleanRef handled = (Ref.BooleanRef) this.third;
                Ref.ObjectRef pendingRunnable = (Ref.ObjectRef) this.fourth;
                // handled.element makes this once-only: if the flag is already set, nothing happens, so
                // resultSink gets at most one result. The pending runnable is removed before
                // delivery so it cannot fire after the result.
                if (!handled.element) {
                    handled.element = true;
                    Runnable runnable = (Runnable) pendingRunnable.element;
                    if (runnable != null) {
                        host.mainHandler.removeCallbacks(runnable);
                    }
                    host.openVoiceSettings(resultSink);
                    return;
                }
                return;
            case 5:
                // Copies the picked document into the app cache on the thread running this task,
                // then posts a result map to handler. The "itog" entry is "fayl" on success,
                // "bolshoy" when the size limit is passed, and "oshibka" on an empty read or any
                // exception.
                DocumentPicker picker = (DocumentPicker) this.first;
                Context context = (MainActivity) picker.activity;
                Uri uri = (Uri) this.third;
                String fileName = (String) this.second;
                Handler handler = (Handler) this.fourth;
                Map result;
                try {
                    // If mkdirs cannot create the folder, the FileOutputStream below throws, and
                    // the outer catch turns that into the "oshibka" result.
                    File folder = new File(context.getCacheDir(), (String) picker.folderName);
                    folder.mkdirs();
                    // A random UUID in the name keeps separate picks from overwriting one another
                    // in the shared folder.
                    File file = new File(folder, "vybor_" + UUID.randomUUID() + ".pdf");
                    InputStream openInputStream = context.getContentResolver().openInputStream(uri);
                    boolean tooLarge = false;
                    long size = 0L;
                    // A null stream leaves size at 0, so the code falls through to the "oshibka"
                    // branch instead of throwing.
                    if (openInputStream != null) {
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            try {
                                byte[] buffer = new byte[65536];
                                while (true) {
                                    int read = openInputStream.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    size += (long) read;
                                    // The check runs before the write, so a chunk that crosses the
                                    // limit is never written. For example, with maxSize 100000,
                                    // the first 65536-byte read is written and the second brings
                                    // size to 131072, which sets tooLarge. The reported "razmer"
                                    // is therefore the bytes read so far, not the document's full
                                    // length.
                                    if (size > picker.maxSize) {
                                        tooLarge = true;
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            } catch (Throwable th) {
                                // On a failure, the stream is closed while the original throwable
                                // is kept as the primary error, and then the error is rethrown to
                                // the outer handlers.
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            fileOutputStream.close();
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(openInputStream, th);
                            throw th;
                        }
                        openInputStream.close();
                    }
                    // The partial file is deleted on the oversize and empty outcomes, so only a
                    // fully copied, non-empty file is left on disk and reported.
                    if (tooLarge) {
                        file.delete();
                        Pair[] pairs = new Pair[2];
                        pairs[0] = new Pair("itog", "bolshoy");
                        Long boxedSize = size;
                        pairs[1] = new Pair("razmer", boxedSize);
                        result = MapsKt.mapOf(pairs);
                    } else if (size > 0L) {
                        Long boxedSize = size;
                        // A null fileName is reported as "dokument.pdf", and "put" carries the
                        // absolute path of the cached copy.
                        result = MapsKt.mapOf(new Pair[] {new Pair("itog", "fayl"), new Pair("put", file.getAbsolutePath()), new Pair("imya", fileName == null ? "dokument.pdf" : fileName), new Pair("razmer", boxedSize)});
                    } else {
                        file.delete();
                        result = MapsKt.mapOf(new Pair("itog", "oshibka"));
                    }
                } catch (Exception unused) {
                    result = MapsKt.mapOf(new Pair("itog", "oshibka"));
                }
                // The result always goes through handler, so the picker receives it on the
                // handler's thread, not on the copying thread.
                handler.post(new g2.a_2(26, picker, result));
                return;
            case 6:
                // The argument order is first, second, fourth, third, matching the slots the kind
                // 6 constructor filled.
                TracerCrashReportLite.b((TracerCrashReportLite) this.first, (String) this.second, (Throwable) this.fourth, (String) this.third);
                return;
            case 7:
                D_2 source = (D_2) this.first;
                String code = (String) this.second;
                String message = (String) this.third;
                // When source.t is null, the error is dropped without any signal.
                a8.j resultSink2 = source.t;
                if (resultSink2 != null) {
                    resultSink2.a(this.fourth, code, message);
                    return;
                }
                return;
            // Forwards a completed capture to the object in field a of the first slot, passing
            // session, request and result unchanged.
            case 8:
                ((t.p_2) ((O.p_2) this.first)).a.onCaptureCompleted((CameraCaptureSession) this.second, (CaptureRequest) this.third, (TotalCaptureResult) this.fourth);
                return;
            // Forwards a capture failure the same way as case 8; every kind not matched above
            // lands here.
            default:
                ((t.p_2) ((O.p_2) this.first)).a.onCaptureFailed((CameraCaptureSession) this.second, (CaptureRequest) this.third, (CaptureFailure) this.fourth);
                return;
        }
    }
}
