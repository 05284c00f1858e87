/*
 * Registers a set of snapfit/... channels on the engine's messenger in c, each with its own new
 * handler object. The oplata and priglashenie channels are kept in fields so that intents arriving
 * later can call them. onCreate records a payment-return flag and an invitation link from the
 * launch intent on a fresh start, and onNewIntent updates the same fields. e clears the static and
 * speech state that c set up, and onResume and onPause toggle SpeechApi.ready.
 */
package ru.galritor.sport_app;

import kotlin.jvm.internal.Intrinsics;

import Q7.l_2;
import Q7.m_2;

import R7.c_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.bridge.CallbackDispatcher;

import app.bridge2.NativeMethodHandler;
import app.bridge2.ResultRelay;
import app.bridge2.ExecutorHolder;
import app.bridge2.SpeechApi;
import app.bridge2.VoiceRecognitionHandler;

import b8.r_2;

import java.util.concurrent.TimeUnit;

import l4.y_2;

import files.DocumentPicker;

import p1.x_2;

public final class MainActivity extends m_2 {
    public static final int DEFAULT_FLAG = 0;
    /**
     * True when a fresh start's launch intent, or any later intent, carries
     * snapfit_oplata_vozvrat; false after a restore until such an intent arrives.
     */
    public boolean paymentReturned;
    /**
     * Held so that onNewIntent can send vozvrat; it is null until c has run.
     */
    public r_2 paymentChannel;
    public boolean restored;
    /**
     * Holds the snapfit_priglashenie_ssylka text; it is null after a restore or when the extra is
     * absent, and a later intent without the extra keeps the old value.
     */
    public String invitationLink;
    public r_2 invitationChannel;
    /**
     * Created near the end of c, then released and set to null in e.
     */
    public VoiceRecognitionHandler nativeBridge;

    @Override
    public final void c(c_2 flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        l_2 fragment = this.Q;
        if (fragment == null) {
            fragment = (l_2) ((x_2) L.t).v.D("flutter_fragment");
        }
        if (fragment == null || !fragment.o0.g) {
            E.k_2.M(flutterEngine);
        }
        flutterEngine.d.h(B4.m_2.class);
        // Each NativeMethodHandler gets its own int: zapusk 0, ekran 1, oplata 2, priglashenie 3,
        // fayly 4, nastroyki 5, chasy 6, push 7.
        new r_2(flutterEngine.c.w, "snapfit/zapusk").b(new NativeMethodHandler(this, 0));
        r_2 payment = new r_2(flutterEngine.c.w, "snapfit/oplata");
        payment.b(new NativeMethodHandler(this, 2));
        this.paymentChannel = payment;
        r_2 invitation = new r_2(flutterEngine.c.w, "snapfit/priglashenie");
        invitation.b(new NativeMethodHandler(this, 3));
        this.invitationChannel = invitation;
        new r_2(flutterEngine.c.w, "snapfit/fayly").b(new NativeMethodHandler(this, 4));
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Enqueues a far-delayed no-op job once; failures are ignored.
        try {
            K3.k_2 workBuilder = new K3.k_2(SnapfitPustayaRabota.class);
            // 3650 days is about ten years, so in practice the job waits in the queue.
            workBuilder.d(3650L, TimeUnit.DAYS);
            y_2 workRequest = workBuilder.a();
            Context applicationContext2 = applicationContext.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
            // Every call to c repeats this with the same unique name and KEEP, so a job already
            // queued is left in place.
            m4.s_2.s0(applicationContext2).L("snapfit_derzhatel_workmanager", l4.m_2.KEEP, workRequest);
        } catch (Exception ignored) {
        }
        new r_2(flutterEngine.c.w, "snapfit/nastroyki").b(new NativeMethodHandler(this, 5));
        r_2 watch = new r_2(flutterEngine.c.w, "snapfit/chasy");
        watch.b(new NativeMethodHandler(this, 6));
        SpeechApi.serviceCallback = watch;
        new r_2(flutterEngine.c.w, "snapfit/push").b(new NativeMethodHandler(this, 7));
        Context applicationContext3 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
        ExecutorHolder executorHolder = new ExecutorHolder(applicationContext3);
        // CallbackDispatcher likewise takes a distinct int (health_zapisi 20, kontakt 17, pdf 18,
        // yandex 19) plus the object it is paired with.
        new r_2(flutterEngine.c.w, "snapfit/health_zapisi").b(new CallbackDispatcher(20, executorHolder));
        ResultRelay contactRelay = new ResultRelay(this, 0);
        new r_2(flutterEngine.c.w, "snapfit/kontakt").b(new CallbackDispatcher(17, contactRelay));
        DocumentPicker pdfHelper = new DocumentPicker(this);
        new r_2(flutterEngine.c.w, "snapfit/pdf").b(new CallbackDispatcher(18, pdfHelper));
        new r_2(flutterEngine.c.w, "snapfit/ekran").b(new NativeMethodHandler(this, 1));
        Context applicationContext4 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext4, "getApplicationContext(...)");
        C6.c_2 speechMessenger = flutterEngine.c.w;
        Intrinsics.checkNotNullExpressionValue(speechMessenger, "getBinaryMessenger(...)");
        this.nativeBridge = new VoiceRecognitionHandler(applicationContext4, speechMessenger);
        ResultRelay yandexRelay = new ResultRelay(this, 1);
        new r_2(flutterEngine.c.w, "snapfit/yandex").b(new CallbackDispatcher(19, yandexRelay));
    }

    @Override
    public final void e(c_2 flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        // Clears the static chasy channel that c stored.
        SpeechApi.serviceCallback = null;
        // The handler is null if c never ran; otherwise teardown clears the pending restart, then
        // the live recognizer, then the download recognizer, and finally sets both channel
        // handlers to null.
        VoiceRecognitionHandler handler = this.nativeBridge;
        if (handler != null) {
            handler.cancelPendingRestart(handler.pendingSession);
            handler.stopRecognizer();
            VoiceRecognitionHandler.release(handler.downloadRecognizer);
            handler.downloadRecognizer = null;
            handler.methodChannel.b(null);
            handler.eventChannel.Q(null);
        }
        this.nativeBridge = null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        boolean returned;
        // Extras are read only when bundle is null, because after recreation getIntent still
        // returns the original intent and would replay an old payment return or link.
        this.restored = bundle != null;
        boolean fromIntent = false;
        if (bundle == null) {
            Intent intent = getIntent();
            if (intent != null && intent.getBooleanExtra("snapfit_oplata_vozvrat", false)) {
                fromIntent = true;
            }
            returned = fromIntent;
        } else {
            returned = false;
        }
        this.paymentReturned = returned;
        String link = null;
        if (bundle == null) {
            Intent intent = getIntent();
            if (intent != null) {
                link = intent.getStringExtra("snapfit_priglashenie_ssylka");
            }
        }
        this.invitationLink = link;
        super.onCreate(bundle);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        r_2 invitation;
        r_2 payment;
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Unlike onCreate, this ignores saved state; the channel is called only once c has stored
        // it, and the call sends no arguments.
        if (intent.getBooleanExtra("snapfit_oplata_vozvrat", false)) {
            this.paymentReturned = true;
            if (this.paymentChannel != null && (payment = this.paymentChannel) != null) {
                payment.a("vozvrat", null, null);
            }
        }
        // The ssylka call carries no data, so the link itself lives only in invitationLink.
        String link = intent.getStringExtra("snapfit_priglashenie_ssylka");
        if (link != null) {
            this.invitationLink = link;
            if (this.invitationChannel != null && (invitation = this.invitationChannel) != null) {
                invitation.a("ssylka", null, null);
            }
        }
    }

    @Override
    public final void onPause() {
        // SpeechApi.ready is true only between onResume and onPause.
        SpeechApi.ready = false;
        try {
            // The screen may sleep while paused.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SpeechApi.ready = true;
    }
}
