/*
 * Answers calls for MainActivity, with kind choosing which strings in vyzov.a are recognised. Kind
 * 0 reads a restore flag. Kind 1 drives lock task mode, vibration and the keep-screen-on flag.
 * Kinds 2 and 3 hand out one-shot values stored on the activity, 4 opens a cached PDF, 5 covers
 * notification settings and the camera check, and 6 works with the static SpeechApi.service. Any
 * other kind reads a string from manifest metadata. Most branches reply at once by casting result
 * to a8.j and calling c with a value, or b for an unrecognised string; a few pass result on to
 * other objects.
 */
package app.bridge2;

import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Window;

import androidx.core.content.FileProvider;

import java.util.List;
import java.util.Objects;

import ru.galritor.sport_app.MainActivity;

/**
 * Обработчик методов нативных каналов MainActivity; набор методов выбирается по kind.
 */
public final class NativeMethodHandler implements b8.p_2 {
    /**
     * Fixed at construction; 0 to 6 each select their own group of recognised strings, and any
     * other value uses the default group.
     */
    public final int kind;
    /**
     * Supplies the context, window and package data, and the restored, paymentReturned and
     * invitationLink fields that the branches read or reset.
     */
    public final MainActivity activity;

    public NativeMethodHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Switches on kind, then compares vyzov.a with the recognised strings; each branch returns
     * right after its reply, so no code after a reply runs. Most failures caught inside the try
     * blocks become a false reply instead of an exception.
     */
    @Override
    public final void onMethodCall(b8.n_2 vyzov, b8.q_2 result) {
        switch (kind) {
            // Passes the current activity.restored on without resetting it, unlike the one-shot
            // reads of kinds 2 and 3.
            case 0: {
                // The only name kind 0 handles; it replies with activity.restored as it
                // currently stands.
                if (Objects.equals(vyzov.a, "vosstanovlena")) {
                    ((a8.j) result).c(activity.restored);
                } else {
                    ((a8.j) result).b();
                }
                return;
            }
            case 1: {
                // A null string skips the switch and reaches the result.b() call after it, the
                // same as an unknown string.
                String metod = vyzov.a;
                if (metod != null) {
                    switch (metod) {
                        // Opens the security settings screen; true once startActivity returns,
                        // false if it throws, for instance when no activity handles the action.
                        case "nastroyki": {
                            boolean rezultat4;
                            try {
                                activity.startActivity(new android.content.Intent(Settings.ACTION_SECURITY_SETTINGS));
                                rezultat4 = true;
                            } catch (Exception e) {
                                rezultat4 = false;
                            }
                            ((a8.j) result).c(rezultat4);
                            return;
                        }
                        // Leaves lock task mode; any exception from stopLockTask yields false
                        // instead of reaching the caller.
                        case "otkrepit": {
                            boolean rezultat2;
                            try {
                                activity.stopLockTask();
                                rezultat2 = true;
                            } catch (Exception e) {
                                rezultat2 = false;
                            }
                            ((a8.j) result).c(rezultat2);
                            return;
                        }
                        // Plays a pattern from three parallel lists, where element i of pauzy,
                        // dliny and amplitudy together describe one pause-then-pulse step.
                        case "vibroRyad": {
                            List<?> pauzy = (List<?>) vyzov.a("pauzy");
                            List<?> dliny = (List<?>) vyzov.a("dliny");
                            List<?> amplitudy = (List<?>) vyzov.a("amplitudy");
                            boolean rezultat6 = false;
                            if (pauzy != null && dliny != null && amplitudy != null) {
                                int n = dliny.size();
                                // All three lists must exist and share one non-zero length; empty
                                // or mismatched lists reply false without touching the vibrator.
                                if (n != 0 && pauzy.size() == n && amplitudy.size() == n) {
                                    try {
                                        // A null vibrator leaves rezultat6 false.
                                        Vibrator vibrator = o9.a_2.k(activity);
                                        if (vibrator != null) {
                                            Object as = activity.getApplicationContext()
                                                    .getSystemService(Context.AUDIO_SERVICE);
                                            AudioManager audio = as instanceof AudioManager ? (AudioManager) as : null;
                                            // With the ringer in silent mode nothing is played,
                                            // yet the reply is still true; an unavailable audio
                                            // service counts as not silent.
                                            boolean bezZvuka = audio != null
                                                    && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
                                            if (!bezZvuka) {
                                                // Even slots are pauses with amplitude 0 and odd
                                                // slots are pulses. Example with amplitude control:
                                                // pauzy [100, 200], dliny [50, 80], amplitudy [300,
                                                // 0] give timings [100, 50, 200, 80] and amps [0,
                                                // 255, 0, 1], since coerceIn clamps 300 down to 255
                                                // and 0 up to 1.
                                                long[] timings = new long[2 * n];
                                                int[] amps = new int[2 * n];
                                                for (int i = 0; i < n; i++) {
                                                    // intValue drops any fraction, so 12.7 becomes 12; a
                                                    // non-Number element throws ClassCastException,
                                                    // which the catch turns into false.
                                                    timings[2 * i] = ((Number) pauzy.get(i)).intValue();
                                                    timings[2 * i + 1] = ((Number) dliny.get(i)).intValue();
                                                    amps[2 * i] = 0; // пауза
                                                    // Without amplitude control amps stays all zero and
                                                    // goes unused, because the timings-only waveform is
                                                    // built below.
                                                    amps[2 * i + 1] = vibrator.hasAmplitudeControl()
                                                            ? RangesKt.coerceIn(((Number) amplitudy.get(i)).intValue(), 1, 255)
                                                            : 0;
                                                }
                                                // A repeat index of -1 plays the waveform once
                                                // instead of looping.
                                                VibrationEffect efekt = vibrator.hasAmplitudeControl()
                                                        ? VibrationEffect.createWaveform(timings, amps, -1)
                                                        : VibrationEffect.createWaveform(timings, -1);
                                                // Both vibration branches attach the same
                                                // attributes: alarm usage with the sonification
                                                // content type.
                                                android.media.AudioAttributes attrs =
                                                        new android.media.AudioAttributes.Builder()
                                                                .setUsage(
                                                                        android.media.AudioAttributes
                                                                                .USAGE_ALARM)
                                                                .setContentType(
                                                                        android.media.AudioAttributes
                                                                                .CONTENT_TYPE_SONIFICATION)
                                                                .build();
                                                vibrator.vibrate(efekt, attrs);
                                            }
                                            // Set both after vibrating and after the silent-mode
                                            // skip, so true means the lists were valid and a
                                            // vibrator was found, not that the device vibrated.
                                            rezultat6 = true;
                                        }
                                    } catch (Exception e) {
                                        rezultat6 = false;
                                    }
                                }
                            }
                            ((a8.j) result).c(rezultat6);
                            return;
                        }
                        // A single pulse of ms milliseconds; a missing, zero or negative ms
                        // replies false.
                        case "vibro": {
                            Integer ms = (Integer) vyzov.a("ms");
                            Integer amplituda = (Integer) vyzov.a("amplituda");
                            boolean rezultat5 = false;
                            if (ms != null && ms > 0) {
                                try {
                                    Vibrator vibrator = o9.a_2.k(activity);
                                    if (vibrator != null) {
                                        Object as = activity.getApplicationContext()
                                                .getSystemService(Context.AUDIO_SERVICE);
                                        AudioManager audio = as instanceof AudioManager ? (AudioManager) as : null;
                                        // Same silent-mode rule as vibroRyad: silent mode skips
                                        // the pulse but the reply is still true.
                                        boolean bezZvuka = audio != null
                                                && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
                                        if (!bezZvuka) {
                                            long mg = ms;
                                            // A missing amplituda means full strength 255. With
                                            // amplitude control the value is clamped, so 0 becomes
                                            // 1 and 400 becomes 255; without it DEFAULT_AMPLITUDE
                                            // is used and amplituda is ignored.
                                            int g = amplituda != null ? amplituda : 255;
                                            VibrationEffect effect;
                                            if (vibrator.hasAmplitudeControl()) {
                                                effect = VibrationEffect.createOneShot(
                                                        mg, RangesKt.coerceIn(g, 1, 255));
                                            } else {
                                                effect = VibrationEffect.createOneShot(
                                                        mg, VibrationEffect.DEFAULT_AMPLITUDE);
                                            }
                                            android.media.AudioAttributes attrs =
                                                    new android.media.AudioAttributes.Builder()
                                                            .setUsage(
                                                                    android.media.AudioAttributes
                                                                            .USAGE_ALARM)
                                                            .setContentType(
                                                                    android.media.AudioAttributes
                                                                            .CONTENT_TYPE_SONIFICATION)
                                                            .build();
                                            vibrator.vibrate(effect, attrs);
                                        }
                                        // True whenever a vibrator was found, including the
                                        // silent-mode case.
                                        rezultat5 = true;
                                    }
                                } catch (Exception e) {
                                    rezultat5 = false;
                                }
                            }
                            ((a8.j) result).c(rezultat5);
                            return;
                        }
                        // Enters lock task mode, the counterpart of otkrepit, and reports false if
                        // startLockTask throws.
                        case "zakrepit": {
                            boolean rezultat;
                            try {
                                activity.startLockTask();
                                rezultat = true;
                            } catch (Exception e) {
                                rezultat = false;
                            }
                            ((a8.j) result).c(rezultat);
                            return;
                        }
                        // Cancels the current vibration; unlike the other vibration branches, it
                        // looks up the vibrator itself instead of calling o9.a_2.k.
                        case "vibroOtmena": {
                            boolean otmenyon;
                            try {
                                android.content.Context vctx = activity.getApplicationContext();
                                Vibrator vibrator;
                                // On API 31 and later the vibrator is VibratorManager's default
                                // vibrator; earlier releases use the VIBRATOR_SERVICE lookup.
                                if (android.os.Build.VERSION.SDK_INT
                                        >= android.os.Build.VERSION_CODES.S) {
                                    Object vm = vctx.getSystemService(
                                            Context.VIBRATOR_MANAGER_SERVICE);
                                    android.os.VibratorManager vibman =
                                            vm instanceof android.os.VibratorManager
                                                    ? (android.os.VibratorManager) vm : null;
                                    vibrator = vibman != null ? vibman.getDefaultVibrator() : null;
                                } else {
                                    Object v = vctx.getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator = v instanceof Vibrator ? (Vibrator) v : null;
                                }
                                // True only says that cancel was called on a vibrator reporting
                                // hardware, not that a vibration was running; a missing vibrator
                                // or no hardware gives false.
                                if (vibrator != null && vibrator.hasVibrator()) {
                                    vibrator.cancel();
                                    otmenyon = true;
                                } else {
                                    otmenyon = false;
                                }
                            } catch (Exception e) {
                                otmenyon = false;
                            }
                            ((a8.j) result).c(otmenyon);
                            return;
                        }
                        // Sets FLAG_KEEP_SCREEN_ON on the activity window from vklyuchit: true
                        // adds the flag, false clears it, and a missing value replies false and
                        // leaves the window untouched.
                        case "derzhat": {
                            Boolean vkl = (Boolean) vyzov.a("vklyuchit");
                            boolean rezultat3;
                            if (vkl != null) {
                                try {
                                    Window okno = activity.getWindow();
                                    if (vkl) {
                                        okno.addFlags(
                                                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    } else {
                                        okno.clearFlags(
                                                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    }
                                    rezultat3 = true;
                                } catch (Exception e) {
                                    rezultat3 = false;
                                }
                            } else {
                                rezultat3 = false;
                            }
                            ((a8.j) result).c(rezultat3);
                            return;
                        }
                        // Unrecognised strings break out here and share the result.b() call after
                        // the switch with the null case.
                        default:
                            break;
                    }
                }
                ((a8.j) result).b();
                return;
            }
            case 2: {
                // One-shot read: the current paymentReturned is passed to result.c and then reset
                // to false, so an immediate second call gets false.
                if (Objects.equals(vyzov.a, "vozvratPriZapuske")) {
                    Boolean v = activity.paymentReturned;
                    ((a8.j) result).c(v);
                    activity.paymentReturned = false;
                } else {
                    ((a8.j) result).b();
                }
                return;
            }
            case 3: {
                // Same one-shot pattern for invitationLink: the link is passed on and then set to
                // null, so a repeated call gets null.
                if (Objects.equals(vyzov.a, "ssylkaPriZapuske")) {
                    String link = activity.invitationLink;
                    ((a8.j) result).c(link);
                    activity.invitationLink = null;
                } else {
                    ((a8.j) result).b();
                }
                return;
            }
            case 4: {
                // Opens a PDF from the certificates cache folder in another app; a missing or
                // empty put argument replies false.
                if (Objects.equals(vyzov.a, "otkrytPdf")) {
                    boolean gotovo;
                    String put = (String) vyzov.a("put");
                    if (put != null && put.length() != 0) {
                        try {
                            // Both paths are made canonical before the comparison, which resolves
                            // '..' segments and symbolic links. Example:
                            // cacheDir/sertifikaty/a.pdf is accepted;
                            // cacheDir/sertifikaty/sub/a.pdf is rejected because its parent is
                            // sub; cacheDir/sertifikaty/../x.pdf resolves to cacheDir/x.pdf and is
                            // rejected.
                            java.io.File baza = new java.io.File(activity.getCacheDir(), "sertifikaty").getCanonicalFile();
                            java.io.File prover = new java.io.File(put).getCanonicalFile();
                            // открываются только файлы прямо из каталога сертификатов
                            if (Objects.equals(prover.getParentFile(), baza) && prover.isFile()) {
                                // The authority is the package name plus .fayly; getUriForFile
                                // throws IllegalArgumentException when no FileProvider with that
                                // authority covers the file, and the catch turns that into false.
                                android.net.Uri uri = FileProvider.getUriForFile(
                                        activity, activity.getPackageName() + ".fayly", prover);
                                // The read-grant flag lets the receiving viewer open the content
                                // URI; if no app handles application/pdf, startActivity throws and
                                // the reply is false.
                                android.content.Intent vid = new android.content.Intent(
                                        android.content.Intent.ACTION_VIEW)
                                        .setDataAndType(uri, "application/pdf")
                                        .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(vid);
                                gotovo = true;
                            } else {
                                gotovo = false;
                            }
                        } catch (Exception e) {
                            gotovo = false;
                        }
                    } else {
                        gotovo = false;
                    }
                    ((a8.j) result).c(gotovo);
                } else {
                    ((a8.j) result).b();
                }
                return;
            }
            case 5: {
                // estKamera replies whether the package manager reports FEATURE_CAMERA_ANY, that
                // is, a camera of any facing.
                String metod = vyzov.a;
                // Opens this app's notification settings and then replies null; if that screen
                // cannot be started, the general app details screen is opened instead.
                if (Objects.equals(metod, "uvedomlenia")) {
                    android.content.Intent vid = new android.content.Intent(
                            android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE,
                                    activity.getPackageName());
                    try {
                        activity.startActivity(vid);
                    } catch (Exception e) {
                        // старые прошивки: общий экран приложения
                        android.content.Intent obshee = new android.content.Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                android.net.Uri.fromParts("package",
                                        activity.getPackageName(), (String) null));
                        activity.startActivity(obshee);
                    }
                    ((a8.j) result).c(null);
                } else if (Objects.equals(metod, "estKamera")) {
                    ((a8.j) result).c(activity.getPackageManager()
                            .hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY));
                } else {
                    ((a8.j) result).b();
                }
                return;
            }
            // Handles requests held in the static SpeechApi.service, plus checks and sends through
            // SpeechApi; estZapros and vzyatZapros both drop a stale request when they read it.
            case 6: {
                String metod = vyzov.a;
                if (metod != null) {
                    switch (metod) {
                        // Reports whether a fresh request is waiting without taking it; a stale
                        // request is cleared as a side effect.
                        case "estZapros": {
                            // запрос старше 2 минут считается устаревшим и сбрасывается
                            WearDeviceInfo zapros = SpeechApi.service;
                            Object aktualnyy = null;
                            if (zapros != null) {
                                // The age is elapsedRealtime minus receivedAt, and the limit is
                                // strict. Example: with receivedAt 1_000_000, a current time of
                                // 1_120_000 is still fresh, while 1_130_000 gives 130_000 >
                                // 120_000 and clears the request.
                                if (SystemClock.elapsedRealtime() - zapros.receivedAt > 120_000L) {
                                    SpeechApi.service = null;
                                } else {
                                    aktualnyy = zapros;
                                }
                            }
                            Boolean est = aktualnyy != null;
                            ((a8.j) result).c(est);
                            return;
                        }
                        // Takes the waiting request: a stale one is dropped first, and a fresh one
                        // is removed from SpeechApi.service so it is handed out once. The reply is
                        // a map, or null when nothing was waiting.
                        case "vzyatZapros": {
                            Context ctx = activity.getApplicationContext();
                            // запрос старше 2 минут считается устаревшим и сбрасывается
                            WearDeviceInfo svoy = SpeechApi.service;
                            if (svoy != null
                                    && SystemClock.elapsedRealtime() - svoy.receivedAt > 120_000L) {
                                SpeechApi.service = null;
                                svoy = null;
                            }
                            Object rezultat7 = null;
                            if (svoy != null) {
                                // запрос забран — убрать его уведомление
                                SpeechApi.service = null;
                                try {
                                    NotificationManager nm = ctx.getSystemService(NotificationManager.class);
                                    if (nm != null) {
                                        nm.cancel(7700);
                                    }
                                } catch (Exception e) {
                                    // уведомление не убрано — ответ всё равно отдаётся
                                }
                                // The map is built from the local svoy after the static field was
                                // cleared, so clearing the field loses none of the data.
                                rezultat7 = MapsKt.mapOf(new Pair[] {
                                        new Pair("nodeId", svoy.nodeId),
                                        new Pair("ustroystvo_id", svoy.deviceId),
                                        new Pair("ustroystvo", svoy.deviceName),
                                        new Pair("sistema", svoy.system),
                                        new Pair("versiya", svoy.version),
                                        new Pair("platforma", svoy.platform)});
                            }
                            ((a8.j) result).c(rezultat7);
                            return;
                        }
                        // Replies immediately with an empty list when the f5.d_2.d.b check is not
                        // 0 or throws; otherwise the reply is left to the listeners registered
                        // below.
                        case "chasyRyadom": {
                            final Context appCtx = activity.getApplicationContext();
                            final List fallback = CollectionsKt.emptyList();
                            boolean servisy;
                            try {
                                // Any Throwable from the check, not only an Exception, is treated
                                // as a non-zero result.
                                servisy = f5.d_2.d.b(appCtx, f5.e_2.a) == 0;
                            } catch (Throwable t) {
                                servisy = false;
                            }
                            if (servisy) {
                                try {
                                    // Builds the request objects and chains them into zadacha. It
                                    // registers a CallbackDispatcher through zadacha.b and a
                                    // ConnectedWatchesFailureListener through zadacha.a, both with
                                    // ispolnitel and both given result. The return right after
                                    // leaves the reply to them, so the fallback is not sent.
                                    h5.m_2 klient = new C5.d_2(appCtx, g5.h_2.c, 0).i;
                                    C5.v0_2 zapros = new C5.v0_2(klient);
                                    klient.a(zapros);
                                    U5.e_2 preobrazovanie = new U5.e_2(3);
                                    A5.j istochnik = new A5.j();
                                    zapros.U(new j5.p_2(zapros, istochnik, preobrazovanie));
                                    A5.r_2 zadacha = istochnik.a;
                                    NonBlankWordsAction obrabotchik =
                                            new NonBlankWordsAction((a8.j) result, 0);
                                    app.bridge.CallbackDispatcher uspekh = new app.bridge.CallbackDispatcher(14, obrabotchik);
                                    S.a_2 ispolnitel = A5.k_2.a;
                                    zadacha.b(ispolnitel, uspekh);
                                    zadacha.a(ispolnitel, new ConnectedWatchesFailureListener((a8.j) result));
                                    return;
                                } catch (Throwable t) {
                                    ((a8.j) result).c(fallback);
                                    return;
                                }
                            }
                            ((a8.j) result).c(fallback);
                            return;
                        }
                        case "otpravitPropusk": {
                            Context appCtx = activity.getApplicationContext();
                            String nodeId = (String) vyzov.a("nodeId");
                            String json = (String) vyzov.a("json");
                            // Replies false when nodeId or json is missing or is blank.
                            // Otherwise the reply is left to SpeechApi.sendRequest, which receives
                            // result.
                            if (nodeId == null || StringsKt.isBlank(nodeId) || json == null || StringsKt.isBlank(json)) {
                                ((a8.j) result).c(false);
                            } else {
                                // UTF-8 gives one byte per ASCII character and two per Cyrillic
                                // letter; for example, {"a":1} becomes 7 bytes.
                                byte[] bytes = json.getBytes(Charsets.UTF_8);
                                SpeechApi.sendRequest(
                                        appCtx,
                                        nodeId,
                                        "/snapfit/chasy/propusk",
                                        bytes,
                                        result);
                            }
                            return;
                        }
                        // Replies with the same check that chasyRyadom uses as its gate: true when
                        // it returns 0, false otherwise or when it throws.
                        case "dostupno": {
                            Context appCtx = activity.getApplicationContext();
                            Object rezultat8;
                            try {
                                rezultat8 = f5.d_2.d.b(
                                                appCtx,
                                                f5.e_2.a)
                                        == 0;
                            } catch (Throwable t) {
                                rezultat8 = false;
                            }
                            ((a8.j) result).c(rezultat8);
                            return;
                        }
                        // nodeId and prichina are passed on without the blank checks that
                        // otpravitPropusk applies, and the reply is left to
                        // SpeechApi.reportRefusal.
                        case "otpravitOtkaz": {
                            Context appCtx = activity.getApplicationContext();
                            SpeechApi.reportRefusal(
                                    appCtx,
                                    (String) vyzov.a("nodeId"),
                                    (String) vyzov.a("prichina"),
                                    (a8.j) result);
                            return;
                        }
                        case "seychas": {
                            // mono — время с момента загрузки; zagruzka — номер загрузки
                            // или null, если счётчика нет
                            Long mono = SystemClock.elapsedRealtime();
                            // BOOT_COUNT defaults to -1 when the setting is absent; any negative
                            // value becomes null in the map, while 0 and above pass through
                            // unchanged.
                            int boot = Settings.Global.getInt(
                                    activity.getContentResolver(), Settings.Global.BOOT_COUNT, -1);
                            ((a8.j) result).c(MapsKt.mapOf(
                                    new Pair("mono", mono),
                                    new Pair("zagruzka", boot >= 0 ? boot : null)));
                            return;
                        }
                        default:
                            break;
                    }
                }
                ((a8.j) result).b();
                return;
            }
            // Reads a string from the application's manifest meta-data; GET_META_DATA is required
            // for metaData to be filled in.
            default: {
                if (Objects.equals(vyzov.a, "rustoreProekt")) {
                    String id = "";
                    try {
                        android.os.Bundle meta = activity.getPackageManager()
                                .getApplicationInfo(activity.getPackageName(),
                                        android.content.pm.PackageManager.GET_META_DATA)
                                .metaData;
                        // A null bundle and a missing key both become an empty string, so the
                        // reply is never null.
                        String proekt = meta != null
                                ? meta.getString("ru.rustore.sdk.pushclient.project_id") : null;
                        if (proekt == null) {
                            proekt = "";
                        }
                        // Surrounding whitespace is removed; for example, ' 12345 ' becomes
                        // '12345'.
                        id = StringsKt.trim(proekt).toString();
                    } catch (Exception e) {
                        // метаданные недоступны — отдаётся пустая строка
                    }
                    ((a8.j) result).c(id);
                } else {
                    ((a8.j) result).b();
                }
                return;
            }
        }
    }

}
