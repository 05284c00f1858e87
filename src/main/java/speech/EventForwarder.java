/*
 * Implements the three q_2 callbacks by re-posting each one to the main looper, so owner sees
 * calls on the main thread whatever thread made them. The mode picks which task variant is posted.
 * SpeechSetupTask uses this path to report a missing recognizer.
 */
package speech;

import A6.A_2;
import A6.J_2;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import b8.q_2;

public final class EventForwarder implements q_2 {
    public final int mode;
    public final a8.j owner;

    /**
     * The handler is bound to the main looper when the instance is created, so every post below
     * runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public EventForwarder(a8.j owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // b8.q_2
    public final void a(Object details, String errorCode, String errorMessage) {
        switch (this.mode) {
            case 0:
                // Only mode 0 checks errorCode for null before posting; other modes post a null
                // code through unchanged.
                Intrinsics.checkNotNullParameter(errorCode, "errorCode");
                this.handler.post(new CallbackTask(this, errorCode, errorMessage, details, 0));
                return;
            default:
                this.handler.post(new CallbackTask(this, errorCode, errorMessage, details, 2));
                return;
        }
    }

    @Override // b8.q_2
    public final void b() {
        switch (this.mode) {
            case 0:
                this.handler.post(new J_2(2, this));
                return;
            default:
                this.handler.post(new J_2(13, this.owner));
                return;
        }
    }

    @Override // b8.q_2
    public final void c(Object result) {
        switch (this.mode) {
            case 0:
                this.handler.post(new A_2(1, this, result));
                return;
            default:
                this.handler.post(new A_2(18, this, result));
                return;
        }
    }
}
