/*
 * Applies a boolean setting to a target, with mode choosing both the target type and the action.
 * Mode 0 creates and registers the plugin's SpeechRecognizer; there, enabled asks for an on-device
 * recognizer where the platform supports one. Mode 1 and the default mode act only when the stored
 * flag actually changes, so repeated calls with the same value have no effect. Mode 2 always
 * stores the flag but triggers its follow-up only in one controller state.
 */
package speech;

import R.p_2;

import kotlin.jvm.internal.Intrinsics;

import T2.E_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.speech.SpeechRecognizer;
import android.util.Log;

import b8.o_2;

import f0.G_2;

import java.util.List;

import t2.D_2;

import u8.m_2;

import x2.C_2;
import x2.v_2;
import x2.w_2;

public final class SpeechSetupTask implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean enabled;

    /**
     * The meaning of enabled depends on mode, and target must be the type that mode casts it to.
     */
    public SpeechSetupTask(Object target, boolean enabled, int mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (mode) {
            case 0:
                SpeechToTextPlugin speechToTextPlugin = (SpeechToTextPlugin) target;
                speechToTextPlugin.log("Creating recognizer");
                // With service lookup on, the first listed RecognitionService is bound explicitly.
                // If the context is null or no usable service entry is found, componentName stays
                // null and the system default service is used.
                if (speechToTextPlugin.useServiceLookup) {
                    Context context = speechToTextPlugin.context;
                    ComponentName componentName;
                    if (context != null) {
                        List<ResolveInfo> queryIntentServices = context.getPackageManager().queryIntentServices(new Intent("android.speech.RecognitionService"), 0);
                        Intrinsics.checkNotNullExpressionValue(queryIntentServices, "queryIntentServices(...)");
                        speechToTextPlugin.log("RecognitionService, found: " + queryIntentServices.size());
                        for (ResolveInfo resolveInfo : queryIntentServices) {
                            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                            if (serviceInfo != null) {
                                speechToTextPlugin.log("RecognitionService: packageName: " + serviceInfo.packageName + ", name: " + serviceInfo.name);
                            }
                        }
                        // Every found service is logged above, but only the entry returned by
                        // m_2.N is used; both it and its serviceInfo are checked for null.
                        ResolveInfo firstService = (ResolveInfo) m_2.N(queryIntentServices);
                        if (firstService != null) {
                            ServiceInfo firstServiceInfo = firstService.serviceInfo;
                            if (firstServiceInfo != null) {
                                componentName = new ComponentName(firstServiceInfo.packageName, firstServiceInfo.name);
                            } else {
                                componentName = null;
                            }
                        } else {
                            componentName = null;
                        }
                    } else {
                        componentName = null;
                    }
                    SpeechRecognizer lookedUpRecognizer = SpeechRecognizer.createSpeechRecognizer(context, componentName);
                    speechToTextPlugin.log("Setting listener after intent lookup");
                    lookedUpRecognizer.setRecognitionListener(speechToTextPlugin);
                    speechToTextPlugin.recognizer = lookedUpRecognizer;
                } else {
                    // The on-device path needs API 31, enabled set, and platform support. If any
                    // of these fails, recognizer stays null and the default recognizer is created
                    // below.
                    if (Build.VERSION.SDK_INT >= 31 && enabled) {
                        Context context = speechToTextPlugin.context;
                        // Unlike the lookup path, this path requires a non-null context and fails
                        // fast when it is missing.
                        Intrinsics.checkNotNull(context);
                        if (SpeechRecognizer.isOnDeviceRecognitionAvailable(context)) {
                            Context context2 = speechToTextPlugin.context;
                            Intrinsics.checkNotNull(context2);
                            SpeechRecognizer createOnDeviceSpeechRecognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context2);
                            speechToTextPlugin.log("Setting on device listener");
                            createOnDeviceSpeechRecognizer.setRecognitionListener(speechToTextPlugin);
                            speechToTextPlugin.recognizer = createOnDeviceSpeechRecognizer;
                        }
                    }
                    // This null check also catches the case where the on-device branch was
                    // skipped, so the default recognizer is the fallback.
                    if (speechToTextPlugin.recognizer == null) {
                        SpeechRecognizer createSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(speechToTextPlugin.context);
                        speechToTextPlugin.log("Setting default listener");
                        createSpeechRecognizer.setRecognitionListener(speechToTextPlugin);
                        speechToTextPlugin.recognizer = createSpeechRecognizer;
                    }
                }
                // When no recognizer exists, the failure is reported once with code
                // "recognizerNotAvailable" and the forwarder is cleared, so no further results go
                // to it.
                if (speechToTextPlugin.recognizer == null) {
                    Log.e("SpeechToTextPlugin", "Speech recognizer null");
                    EventForwarder eventForwarder = speechToTextPlugin.eventForwarder;
                    if (eventForwarder != null) {
                        eventForwarder.a("", "recognizerNotAvailable", "Speech recognizer null");
                    }
                    speechToTextPlugin.eventForwarder = null;
                    return;
                }
                return;
            case 1:
                G_2 recorder = (G_2) ((o_2) target).u;
                // The recorder's flag is set and O(true) is called only on a real change; the same
                // value only logs a message.
                if (recorder.Z != enabled) {
                    recorder.Z = enabled;
                    recorder.O(true);
                    return;
                } else {
                    p_2.V("Recorder", "Audio source silenced transitions to the same state " + enabled);
                    return;
                }
            case 2:
                i0.c_2 controller = (i0.c_2) ((a8.i_2) target).t;
                controller.q = enabled;
                // The flag is stored in every case, but controller.a() runs only while
                // controller.g is 2.
                if (controller.g == 2) {
                    controller.a();
                    return;
                }
                return;
            default:
                E_2 source = (E_2) target;
                w_2 holder = source.b;
                String str = D_2.a_3;
                C_2 state = holder.a;
                // A change is stored and then announced through state.o.e with code 23; the same
                // value does nothing.
                if (state.a0 != enabled) {
                    state.a0 = enabled;
                    state.o.e(23, new v_2(enabled));
                    return;
                }
                return;
        }
    }
}
