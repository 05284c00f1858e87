/*
 * Listens for the outcome of an on-device model download request and reports only the first event.
 * A shared started flag lets the first of onError, onProgress, onScheduled or onSuccess win, and
 * that call also removes the pending timeout runnable from the main handler. An error opens voice
 * settings through the controller; each of the other three delivers "skachivaetsya" to the sink.
 */
package app.bridge2;

import kotlin.jvm.internal.Ref;
import results.ResultSink;

import android.speech.ModelDownloadListener;

public final class ModelDownloadCallback implements ModelDownloadListener {
    public final ResultSink callback;
    public final VoiceRecognitionHandler controller;
    public final Ref.BooleanRef started;
    public final Ref.ObjectRef timeoutHolder;

    public ModelDownloadCallback(ResultSink resultSink, Ref.BooleanRef booleanHolder, Ref.ObjectRef runnableHolder, VoiceRecognitionHandler voiceRecognitionHandler) {
        callback = resultSink;
        started = booleanHolder;
        timeoutHolder = runnableHolder;
        controller = voiceRecognitionHandler;
    }

    public final void onError(int i) {
        // Setting started before acting means every later callback, and any other code reading the
        // same Ref, sees the request as already handled.
        if (!started.element) {
            started.element = true;
            Runnable timeout = (Runnable) timeoutHolder.element;
            final VoiceRecognitionHandler voiceController = controller;
            // The holder can still be empty, and then there is nothing to remove.
            if (timeout != null) {
                voiceController.mainHandler.removeCallbacks(timeout);
            }
            voiceController.openVoiceSettings(callback);
        }
    }

    public final void onProgress(int i) {
        if (!started.element) {
            started.element = true;
            Runnable timeout = (Runnable) timeoutHolder.element;
            final VoiceRecognitionHandler voiceController = controller;
            if (timeout != null) {
                voiceController.mainHandler.removeCallbacks(timeout);
            }
            callback.deliver("skachivaetsya");
        }
    }

    public final void onScheduled() {
        if (!started.element) {
            started.element = true;
            Runnable timeout = (Runnable) timeoutHolder.element;
            final VoiceRecognitionHandler voiceController = controller;
            if (timeout != null) {
                voiceController.mainHandler.removeCallbacks(timeout);
            }
            callback.deliver("skachivaetsya");
        }
    }

    /**
     * Success is reported the same way as progress, as "skachivaetsya", not as a separate
     * completed status.
     */
    public final void onSuccess() {
        if (!started.element) {
            started.element = true;
            Runnable timeout = (Runnable) timeoutHolder.element;
            final VoiceRecognitionHandler voiceController = controller;
            if (timeout != null) {
                voiceController.mainHandler.removeCallbacks(timeout);
            }
            callback.deliver("skachivaetsya");
        }
    }
}
