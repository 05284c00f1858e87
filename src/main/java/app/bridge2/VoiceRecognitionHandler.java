/*
 * Serves speech recognition to the other side of a platform channel: onMethodCall answers slushat,
 * ostanovit, otmenit, skachatPaket and proverit, and recognition events go out through the event
 * sink that onListen stores. At most one SpeechRecognizer is held in recognizer, tagged with the
 * caller-chosen session number in activeSession. listen spaces recognizers out by waiting until
 * restartNotBefore, which stopRecognizer sets, and posts a RecognizerRestart when it is too early.
 * startRecognizer tries an on-device recognizer first when preferred and falls back to the regular
 * service, while the download and support checks race a main-thread timeout against the platform
 * callback through a shared done flag.
 */
package app.bridge2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;

import actions.ResultTask;
import plugin.ResultCallback;
import channels.ErrorCallback;
import channels.EventSink;
import channels.EventSinkImpl;
import channels.MethodCall;
import channels.MethodCallHandler;
import channels.NotificationSink;
import channels.StreamHandler;
import kotlin.collections.MapsKt;
import eventing.EventChannel;
import formatting.Strings;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import messaging.BinaryMessenger;
import kotlin.jvm.internal.Ref;
import results.ResultSink;
import scheduling.DelayedTask;
import speech.CallbackTask;
import kotlin.Pair;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class VoiceRecognitionHandler implements MethodCallHandler, StreamHandler {
    public final Context context;
    public final Handler mainHandler;
    public final NotificationSink methodChannel;
    public final EventChannel eventChannel;
    /**
     * Null until onListen and again after onCancel; while null, sendEvent drops events.
     */
    public EventSinkImpl eventSink;
    /**
     * Recognizer for activeSession; null when idle.
     */
    public SpeechRecognizer recognizer;
    /**
     * Separate recognizer used by skachatPaket; the previous one is released before each new
     * request.
     */
    public SpeechRecognizer downloadRecognizer;
    public boolean onDevice;
    /**
     * Session of the running recognizer, -1 when none; ostanovit and otmenit act on the recognizer
     * only when their sessiya equals it.
     */
    public int activeSession;
    /**
     * Uptime in milliseconds at which the current recognizer started, used by stopRecognizer to
     * keep at least 2000 ms between starts.
     */
    public long startedAt;
    /**
     * Start deferred by listen; its session and callback sit in pendingSession and
     * pendingCallback, and cancelPendingRestart clears all three together.
     */
    public RecognizerRestart pendingRestart;
    public Function1 pendingCallback;
    public int pendingSession;
    public ListenerTimeoutTask listenerTimeout;
    public int pauseMs;
    /**
     * Earliest SystemClock.uptimeMillis value at which listen may start a recognizer immediately;
     * 0 at first, so the first listen starts at once.
     */
    public long restartNotBefore;
    /**
     * True from construction, so startRecognizer tries an on-device recognizer first.
     */
    public boolean preferOnDevice;
    public boolean completed;

    public VoiceRecognitionHandler(Context context, BinaryMessenger messenger) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.methodChannel = new NotificationSink(messenger, "snapfit/golos");
        this.eventChannel = new EventChannel(messenger, "snapfit/golos/sobytiya");
        this.activeSession = -1;
        this.pendingSession = -1;
        this.preferOnDevice = true;
        this.methodChannel.setMethodCallHandler(this);
        this.eventChannel.setStreamHandler(this);
    }

    /**
     * Maps SpeechRecognizer error codes to names; codes 1 to 15 follow the platform's ERROR_
     * constants, for example 7 gives error_no_match, and any other code gives an error_unknown
     * string built around the number.
     */
    public static final String errorMessage(VoiceRecognitionHandler handler, int code) {
        switch (code) {
            case 1:
                return "error_network_timeout";
            case 2:
                return "error_network";
            case 3:
                return "error_audio_error";
            case 4:
                return "error_server";
            case 5:
                return "error_client";
            case 6:
                return "error_speech_timeout";
            case 7:
                return "error_no_match";
            case 8:
                return "error_busy";
            case 9:
                return "error_permission";
            case 10:
                return "error_too_many_requests";
            case 11:
                return "error_server_disconnected";
            case 12:
                return "error_language_not_supported";
            case 13:
                return "error_language_unavailable";
            case 14:
                return "error_cannot_check_support";
            case 15:
                return "error_cannot_listen_download";
            default:
                return Strings.wrap(code, "error_unknown (", ")");
        }
    }

    /**
     * True when any tag normalises to ru or ru-ru: underscores become hyphens and case is folded
     * with Locale.ROOT, so ru_RU matches but ru-BY does not. An empty list returns false at once.
     */
    public static boolean containsRussian(List list) {
        if ((list instanceof Collection) && ((Collection) list).isEmpty()) {
            return false;
        }
        for (String language : (Iterable<String>) list) {
            Locale locale = Locale.ROOT;
            String lowerCase = StringsKt.replace(language, '_', '-', false).toLowerCase(locale);
            if (lowerCase.equals("ru") || lowerCase.equals("ru-ru")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the three-key map that proverit answers with: est from available, prichina from
     * reason and mozhnoSkachat from downloadable.
     */
    public static Map buildStatusMap(String reason, boolean available, boolean downloadable) {
        Pair[] pairArr = new Pair[3];
        pairArr[0] = new Pair("est", Boolean.valueOf(available));
        pairArr[1] = new Pair("prichina", reason);
        pairArr[2] = new Pair("mozhnoSkachat", Boolean.valueOf(downloadable));
        return MapsKt.mapOf(pairArr);
    }

    /**
     * Finishes an asynchronous check exactly once: the first caller sets done, removes the posted
     * timeout runnable, releases the recognizer and passes map to the callback, and every later
     * caller returns at once.
     */
    public static final void finishOnce(Ref.BooleanRef done, Ref.ObjectRef timeoutHolder, VoiceRecognitionHandler handler, SpeechRecognizer speechRecognizer, ResultCallback resultCallback, Map map) {
        if (done.element) {
            return;
        }
        done.element = true;
        Runnable runnable = (Runnable) timeoutHolder.element;
        if (runnable != null) {
            handler.mainHandler.removeCallbacks(runnable);
        }
        release(speechRecognizer);
        resultCallback.invoke(map);
    }

    /**
     * Cancels then destroys; null is ignored and a RuntimeException from either call is swallowed,
     * so a failing release never reaches the caller.
     */
    public static void release(SpeechRecognizer speechRecognizer) {
        try {
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
            }
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
            }
        } catch (RuntimeException unused) {
        }
    }

    /**
     * Removes any posted listener timeout and forgets it; a no-op when none is set.
     */
    public final void cancelTimeout() {
        ListenerTimeoutTask timeoutTask = this.listenerTimeout;
        if (timeoutTask != null) {
            this.mainHandler.removeCallbacks(timeoutTask);
        }
        this.listenerTimeout = null;
    }

    /**
     * Starts a session, replacing whatever ran before. A still pending restart is cancelled first,
     * which answers its caller TRUE, and stopRecognizer may push restartNotBefore forward, so the
     * delay is computed after it. Example: a recognizer started at 10000 and stopped at 10500 sets
     * restartNotBefore to max(10800, 12000) = 12000, deferring the new start by 1500 ms.
     */
    public final void listen(int session, int pause, Function1 callback) {
        cancelPendingRestart(Integer.valueOf(this.pendingSession));
        stopRecognizer();
        long delay = this.restartNotBefore - SystemClock.uptimeMillis();
        if (delay <= 0) {
            startRecognizer(session, pause, callback);
            return;
        }
        // Too soon after the previous recognizer: start once the gap has passed.
        this.pendingSession = session;
        this.pendingCallback = callback;
        RecognizerRestart recognizerRestart = new RecognizerRestart(this, session, pause, callback);
        this.mainHandler.postDelayed(recognizerRestart, delay);
        // The callback is not invoked on this path; it is held for the posted restart, and
        // cancelPendingRestart answers it TRUE if that restart is cancelled.
        this.pendingRestart = recognizerRestart;
    }

    /**
     * Acts only when a restart is pending for exactly this session; a null session or another
     * number leaves it in place. The held callback is answered TRUE, so the caller of the
     * superseded listen still gets a reply.
     */
    public final void cancelPendingRestart(Integer session) {
        if (this.pendingRestart == null || session == null || this.pendingSession != session.intValue()) {
            return;
        }
        RecognizerRestart recognizerRestart = this.pendingRestart;
        if (recognizerRestart != null) {
            this.mainHandler.removeCallbacks(recognizerRestart);
        }
        this.pendingRestart = null;
        this.pendingSession = -1;
        Function1 callback = this.pendingCallback;
        this.pendingCallback = null;
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
    }

    /**
     * Intent for free-form recognition fixed to ru-RU with partial results, an offline preference
     * and a single result; a pause of 0 or less leaves the silence length to the recognizer's
     * default.
     */
    public final Intent buildIntent(int pause) {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", "ru-RU");
        intent.putExtra("calling_package", this.context.getPackageName());
        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);
        intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
        if (pause > 0) {
            intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", pause);
        }
        return intent;
    }

    public final void startRecognizer(int session, int pause, Function1 callback) {
        SpeechRecognizer speechRecognizer;
        boolean isOnDevice;
        Pair pair;
        boolean onDeviceFirst = this.preferOnDevice;
        Context context = this.context;
        // The on-device path needs preferOnDevice, API 31 or newer and an available on-device
        // service; creation can still throw, which leaves the recognizer null and sends the flow
        // to the regular service.
        if (!onDeviceFirst || Build.VERSION.SDK_INT < 31 || Build.VERSION.SDK_INT < 31 || !SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
            speechRecognizer = null;
            isOnDevice = false;
        } else {
            SpeechRecognizer onDeviceRecognizer = null;
            try {
                onDeviceRecognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
            } catch (RuntimeException unused) {
            }
            if (onDeviceRecognizer != null) {
                isOnDevice = true;
                speechRecognizer = onDeviceRecognizer;
            } else {
                isOnDevice = false;
                speechRecognizer = onDeviceRecognizer;
            }
        }
        if (speechRecognizer != null) {
            pair = new Pair(speechRecognizer, Boolean.valueOf(isOnDevice));
        } else {
            // Fall back to the regular recognition service.
            SpeechRecognizer fallbackRecognizer = null;
            try {
                // The regular service is used only when isRecognitionAvailable reports one; any
                // RuntimeException leaves the recognizer null.
                if (SpeechRecognizer.isRecognitionAvailable(context)) {
                    try {
                        fallbackRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
                    } catch (RuntimeException unused2) {
                    }
                    speechRecognizer = fallbackRecognizer;
                }
            } catch (RuntimeException unused3) {
            }
            pair = speechRecognizer != null ? new Pair(speechRecognizer, Boolean.FALSE) : null;
        }
        // No recognizer could be created: the caller is answered FALSE and no field is changed.
        if (pair == null) {
            callback.invoke(Boolean.FALSE);
            return;
        }
        SpeechRecognizer created = (SpeechRecognizer) pair.getFirst();
        boolean booleanValue = ((Boolean) pair.getSecond()).booleanValue();
        // Fields are set before startListening, so if any step throws, stopRecognizer can still
        // find and release the recognizer before FALSE is answered. TRUE means listening started,
        // not that anything was recognised.
        try {
            this.recognizer = created;
            this.activeSession = session;
            this.onDevice = booleanValue;
            this.pauseMs = pause;
            this.startedAt = SystemClock.uptimeMillis();
            created.setRecognitionListener(new SpeechListener(this, session, created));
            created.startListening(buildIntent(pause));
            callback.invoke(Boolean.TRUE);
        } catch (RuntimeException unused4) {
            stopRecognizer();
            callback.invoke(Boolean.FALSE);
        }
    }

    /**
     * Tears down the active recognizer and clears activeSession even when idle. restartNotBefore
     * moves only when a recognizer existed: at least 300 ms from now and at least 2000 ms after it
     * started, e.g. started at 5000 and stopped at 9000 gives max(9300, 7000) = 9300.
     */
    public final void stopRecognizer() {
        cancelTimeout();
        this.activeSession = -1;
        if (this.recognizer != null) {
            // Keep a short gap before the next recognizer may start.
            this.restartNotBefore = Math.max(SystemClock.uptimeMillis() + 300, this.startedAt + 2000);
        }
        SpeechRecognizer speechRecognizer = this.recognizer;
        release(speechRecognizer);
        this.recognizer = null;
    }

    /**
     * Adds sessiya and vid to the payload; with Kotlin's Map.plus the right-hand pairs win, so
     * they replace same-named keys in map. Without a listener the event is dropped.
     */
    public final void sendEvent(Map map, String kind, int session) {
        EventSinkImpl sink = this.eventSink;
        if (sink != null) {
            sink.success(MapsKt.plus(map, MapsKt.mapOf(new Pair("sessiya", Integer.valueOf(session)), new Pair("vid", kind))));
        }
    }

    @Override
    public final void onCancel(Object obj) {
        this.eventSink = null;
    }

    @Override
    public final void onListen(Object obj, EventSink sink) {
        this.eventSink = (EventSinkImpl) sink;
    }

    @Override
    public final void onMethodCall(MethodCall vyzov, ErrorCallback errorCallback) {
        String str = vyzov.method;
        if (str != null) {
            Context context = this.context;
            Handler handler = this.mainHandler;
            switch (str.hashCode()) {
                case -2107729788:
                    if (str.equals("slushat")) {
                        // A missing sessiya becomes -1 and a missing pauzaMs becomes 0, which
                        // leaves the silence length unset; the NonBlankWordsAction callback
                        // receives the Boolean that listen produces.
                        Integer num = (Integer) vyzov.argument("sessiya");
                        int session = num != null ? num.intValue() : -1;
                        Integer pauzaMs = (Integer) vyzov.argument("pauzaMs");
                        listen(session, pauzaMs != null ? pauzaMs.intValue() : 0, new NonBlankWordsAction((ResultSink) errorCallback, 1));
                        return;
                    }
                    break;
                case -1745973745:
                    if (str.equals("ostanovit")) {
                        Integer num2 = (Integer) vyzov.argument("sessiya");
                        cancelPendingRestart(num2);
                        // Only the active session is stopped, and stopListening keeps the
                        // recognizer alive so it can still deliver results, unlike otmenit; the
                        // call is answered TRUE even when the session does not match.
                        if (num2 != null && num2.intValue() == this.activeSession) {
                            cancelTimeout();
                            SpeechRecognizer speechRecognizer = this.recognizer;
                            if (speechRecognizer != null) {
                                speechRecognizer.stopListening();
                            }
                        }
                        ((ResultSink) errorCallback).success(Boolean.TRUE);
                        return;
                    }
                    break;
                case -1611878552:
                    if (str.equals("skachatPaket")) {
                        // On API 34 and newer the download reports completion through a callback;
                        // a 3000 ms timeout and that callback share booleanHolder and
                        // runnableHolder.
                        if (Build.VERSION.SDK_INT >= 34) {
                            release(this.downloadRecognizer);
                            SpeechRecognizer speechRecognizer2 = null;
                            try {
                                speechRecognizer2 = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
                            } catch (RuntimeException unused) {
                            }
                            this.downloadRecognizer = speechRecognizer2;
                            if (speechRecognizer2 == null) {
                                openVoiceSettings(errorCallback);
                                return;
                            }
                            Ref.BooleanRef booleanHolder = new Ref.BooleanRef();
                            Ref.ObjectRef runnableHolder = new Ref.ObjectRef();
                            ResultSink resultSink3 = (ResultSink) errorCallback;
                            CallbackTask callbackTask = new CallbackTask(this, resultSink3, booleanHolder, runnableHolder, 4);
                            handler.postDelayed(callbackTask, 3000L);
                            runnableHolder.element = callbackTask;
                            try {
                                speechRecognizer2.triggerModelDownload(buildIntent(0), context.getMainExecutor(), new ModelDownloadCallback((ResultSink) errorCallback, booleanHolder, runnableHolder, this));
                                return;
                            } catch (RuntimeException unused2) {
                                Function0 task = new ResultTask(9, this, resultSink3);
                                if (booleanHolder.element) {
                                    return;
                                }
                                booleanHolder.element = true;
                                Runnable runnable = (Runnable) runnableHolder.element;
                                if (runnable != null) {
                                    this.mainHandler.removeCallbacks(runnable);
                                }
                                task.invoke();
                                return;
                            }
                        }
                        // On API 33 only the callback-less triggerModelDownload is used, so voice
                        // input settings are opened whether or not the request succeeded.
                        if (Build.VERSION.SDK_INT >= 33) {
                            try {
                                release(this.downloadRecognizer);
                                SpeechRecognizer speechRecognizer3 = null;
                                try {
                                    speechRecognizer3 = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
                                } catch (RuntimeException unused3) {
                                }
                                this.downloadRecognizer = speechRecognizer3;
                                if (speechRecognizer3 != null) {
                                    speechRecognizer3.triggerModelDownload(buildIntent(0));
                                }
                            } catch (RuntimeException unused4) {
                            }
                            openVoiceSettings(errorCallback);
                            return;
                        }
                        // Below API 33 no download is requested; the caller just gets the settings
                        // outcome.
                        openVoiceSettings(errorCallback);
                        return;
                    }
                    break;
                case -1141543236:
                    if (str.equals("otmenit")) {
                        Integer num3 = (Integer) vyzov.argument("sessiya");
                        cancelPendingRestart(num3);
                        // Unlike ostanovit, tears the recognizer down at once through
                        // stopRecognizer, which also pushes restartNotBefore forward.
                        if (num3 != null && num3.intValue() == this.activeSession) {
                            stopRecognizer();
                        }
                        ((ResultSink) errorCallback).success(Boolean.TRUE);
                        return;
                    }
                    break;
                case -987600511:
                    if (str.equals("proverit")) {
                        ResultCallback resultCallback = new ResultCallback(4, this, (ResultSink) errorCallback);
                        // Checks run from cheapest to costliest: API level, service availability,
                        // then on API 33 and newer an asynchronous language support query. On API
                        // 31 and 32 the service is reported present with the language unchecked.
                        if (Build.VERSION.SDK_INT < 31) {
                            resultCallback.invoke(buildStatusMap("versiya", false, false));
                            return;
                        }
                        if (Build.VERSION.SDK_INT < 31 || !SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
                            resultCallback.invoke(buildStatusMap("net_sluzhby", false, false));
                            return;
                        }
                        if (Build.VERSION.SDK_INT < 33) {
                            resultCallback.invoke(buildStatusMap("yazyk_ne_proveren", true, false));
                            return;
                        }
                        SpeechRecognizer speechRecognizer4 = null;
                        try {
                            speechRecognizer4 = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
                        } catch (RuntimeException unused5) {
                        }
                        if (speechRecognizer4 == null) {
                            resultCallback.invoke(buildStatusMap("net_sluzhby", false, false));
                            return;
                        }
                        Ref.BooleanRef booleanHolder2 = new Ref.BooleanRef();
                        Ref.ObjectRef runnableHolder2 = new Ref.ObjectRef();
                        // languageCheckTask is both the 4000 ms timeout action and the fallback
                        // when checkRecognitionSupport throws; booleanHolder2 and runnableHolder2
                        // are also handed to LanguageSupportCallback.
                        LanguageCheckTask languageCheckTask = new LanguageCheckTask(this, booleanHolder2, runnableHolder2, speechRecognizer4, resultCallback);
                        // Give up on the support check after a timeout.
                        DelayedTask delayedTask = new DelayedTask(20, languageCheckTask);
                        handler.postDelayed(delayedTask, 4000L);
                        runnableHolder2.element = delayedTask;
                        try {
                            speechRecognizer4.checkRecognitionSupport(buildIntent(0), context.getMainExecutor(), new LanguageSupportCallback(this, booleanHolder2, runnableHolder2, speechRecognizer4, resultCallback, languageCheckTask));
                            return;
                        } catch (RuntimeException unused6) {
                            languageCheckTask.invoke();
                            return;
                        }
                    }
                    break;
            }
        }
        ((ResultSink) errorCallback).notImplemented();
    }

    /**
     * Answers with a string instead of an error: nastroyki when the voice input settings screen
     * was started, nelzya when no activity resolves the action or starting it throws
     * ActivityNotFoundException. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public final void openVoiceSettings(ErrorCallback result) {
        Context context = this.context;
        try {
            Intent intent = new Intent("android.settings.VOICE_INPUT_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                result.success("nelzya");
                return;
            }
            Intent settingsIntent = new Intent("android.settings.VOICE_INPUT_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settingsIntent);
            result.success("nastroyki");
        } catch (ActivityNotFoundException unused) {
            result.success("nelzya");
        }
    }
}
