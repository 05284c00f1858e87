/*
 * Static helpers that send messages to another device node and read JSON input. sendRequest queues
 * a message to a node on a given path and routes the outcome to an ErrorCallback through success
 * and failure listeners. reportRefusal checks a refusal reason, encodes it as JSON and sends it
 * through sendRequest. readString pulls a trimmed, length-bounded string from a JSONObject.
 */
package app.bridge2;

import app.bridge.CallbackDispatcher;
import callbacks.ErrorCallback;
import callbacks.NotificationSink;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import holders.ResultHolder;
import lambdas.CallbackFunction;
import options.ClientOptions;
import results.ResultSink;
import status.StatusListener;
import tasks.PendingTask;
import tasks.TaskSource;
import tasks.TaskThreads;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import wear.MessageApiClient;
import wear.SendMessageCall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.Set;

import org.json.JSONObject;

public abstract class SpeechApi {
    /**
     * Bound to the main Looper, so work posted to it runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static volatile WearDeviceInfo service;
    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    public static volatile boolean ready;
    public static volatile NotificationSink serviceCallback;

    public static void sendRequest(Context context, String str, String str2, byte[] payload, ErrorCallback errorCallback) {
        try {
            // Everything from client creation to listener registration is inside the try, so a
            // failure in any setup step reaches the callback as FALSE instead of being thrown.
            MessageApiClient client = new MessageApiClient(context, ClientOptions.DEFAULT, 1);
            SendMessageCall call = new SendMessageCall(client.apiClient, str, str2, payload);
            client.apiClient.enqueue(call);
            ResultHolder resultHolder = new ResultHolder();
            TaskSource taskSource = new TaskSource();
            call.addStatusListener(new StatusListener(call, taskSource, resultHolder));
            PendingTask task = taskSource.task;
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(14, new CallbackFunction(11, errorCallback));
            task.addSuccessListener(TaskThreads.MAIN, callbackDispatcher);
            task.addFailureListener(TaskThreads.MAIN, new CallbackDispatcher(15, errorCallback));
        } catch (Throwable th) {
            if (errorCallback != null) {
                errorCallback.deliver(Boolean.FALSE);
            }
        }
    }

    public static void reportRefusal(Context context, String str, String str2, ResultSink callback) {
        try {
            String reason = null;
            if (str2 != null) {
                // Only these three reason codes are sent; any other value, including null, ends in
                // FALSE.
                Set<String> allowedReasons = SetsKt.setOf(new String[]{"ne_voshel", "otkazano", "oshibka"});
                if (allowedReasons.contains(str2)) {
                    reason = str2;
                }
            }
            // A non-blank node id and an accepted reason are both required. Otherwise nothing is
            // sent, and the callback, if present, gets FALSE.
            if (str != null && !StringsKt.isBlank(str) && reason != null) {
                String jsonObject = new JSONObject().put("prichina", reason).toString();
                Intrinsics.checkNotNullExpressionValue(jsonObject, "toString(...)");
                Charset charset = Charsets.UTF_8;
                // UTF-8 bytes of a body such as {"prichina":"otkazano"}.
                byte[] bytes = jsonObject.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                sendRequest(context, str, "/snapfit/chasy/otkaz", bytes, callback);
            } else if (callback != null) {
                callback.deliver(Boolean.FALSE);
            }
        } catch (Throwable th) {
            // Errors here, including a JSONException from put, reach the caller instead of being
            // turned into FALSE.
            throw rethrow(th);
        }
    }

    public static final String readString(final JSONObject jSONObject, final String str) {
        // A missing key falls back to "", which yields null. So does a value longer than 100
        // characters after trimming, while "  abc  " returns "abc".
        String optString = jSONObject.optString(str, "");
        Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
        String trim = StringsKt.trim(optString).toString();
        if (trim.length() > 0 && trim.length() <= 100) {
            return trim;
        }
        return null;
    }

    // Rethrows checked exceptions (such as JSONException) unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
