/*
 * Drives speech input the way the Dart side would. Method calls on GOLOS go through callFromDart
 * and their replies are read from the returned value and state, while recognizer events are read
 * back from the messages sent on SOBYTIYA. Robolectric's ShadowSpeechRecognizer plays the OS's
 * part, triggering readiness, results, errors and support answers. The package manager is seeded
 * to offer or withhold a standard recognition service and the voice-input settings screen. Timers
 * are stepped with idle(ms) on the main looper, which is how the 2000 ms restart gap, the 3000 ms
 * end-of-speech and download timeouts and the 4000 ms proverit timeout are checked.
 */
package ru.galritor.sport_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionSupport;
import android.speech.SpeechRecognizer;
import app.bridge2.VoiceRecognitionHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Speech input ("snapfit/golos" and its event channel), played from the Dart side through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    private static final String GOLOS = "snapfit/golos";
    private static final String SOBYTIYA = "snapfit/golos/sobytiya";
    /**
     * standardService resolves this action to make a recognizer other than the on-device one
     * available.
     */
    private static final Intent SERVICE = new Intent("android.speech.RecognitionService");
    private static final Intent SETTINGS = new Intent("android.settings.VOICE_INPUT_SETTINGS");
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private C6.c_2 m;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        m = controller.get().hostEngine.c.w;
        // The event channel is opened before any call, so the SOBYTIYA messages in sentToDart can
        // be read; a false answer fails the setup.
        assertTrue(m.listen(SOBYTIYA));
    }

    /**
     * Pairs go into a HashMap, so a call with no pairs, such as proverit, sends an empty map
     * rather than null.
     */
    private a8.j call(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m.callFromDart(GOLOS, method, args);
    }

    /**
     * pauzaMs becomes the silence-length extra of the recognizer intent, as the first case checks
     * with 1500.
     */
    private a8.j slushat(int session, int pause) {
        return call("slushat", "sessiya", session, "pauzaMs", pause);
    }

    /**
     * Each sent message is an array whose index 0 holds the channel and index 2 the payload. Only
     * SOBYTIYA payloads are kept, in send order.
     */
    private List<Object> events() {
        List<Object> events = new ArrayList<>();
        for (Object[] message : m.sentToDart) {
            if (SOBYTIYA.equals(message[0])) {
                events.add(message[2]);
            }
        }
        return events;
    }

    private Object lastEvent() {
        List<Object> events = events();
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    private VoiceRecognitionHandler handler() {
        return controller.get().nativeBridge;
    }

    /**
     * The shadow tracks the most recently created recognizer, so after a restart or a proverit
     * call this returns the new instance.
     */
    private static SpeechRecognizer latest() {
        return ShadowSpeechRecognizer.getLatestSpeechRecognizer();
    }

    /**
     * Advances the main looper's clock by ms and runs every delayed post that falls due. idle(0)
     * runs only what is queued now.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Bundle words(String text) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(text)));
        return bundle;
    }

    private void standardService(boolean on) {
        if (!on) {
            // Removal is by package name, so only the entry added by this helper is dropped.
            shadowOf(app.getPackageManager()).removeResolveInfosForIntent(SERVICE, "ru.example.rec");
            return;
        }
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "ru.example.rec";
        info.serviceInfo.name = "ru.example.rec.Service";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(SERVICE, info);
    }

    private void voiceSettings() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.VoiceInput";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(SETTINGS, info);
    }

    /**
     * vid and sessiya are put after the pairs, so they override any pair with the same key.
     */
    private static Map<String, Object> event(String vid, int session, Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        map.put("sessiya", session);
        map.put("vid", vid);
        return map;
    }

    /**
     * Map.of gives an immutable map that compares by content with the reply map.
     */
    private static Map<String, Object> check(boolean est, String prichina, boolean mozhnoSkachat) {
        return Map.of("est", est, "prichina", prichina, "mozhnoSkachat", mozhnoSkachat);
    }

    // --- one per method ---

    @Test
    public void slushatStartsRussianRecognitionOnDeviceFirst() {
        a8.j reply = slushat(7, 1500);
        assertEquals(Boolean.TRUE, reply.value);
        assertSame(latest(), handler().recognizer);
        assertTrue(handler().onDevice);
        Intent intent = shadowOf(latest()).getLastRecognizerIntent();
        assertEquals("ru-RU", intent.getStringExtra("android.speech.extra.LANGUAGE"));
        assertEquals(1500, intent.getIntExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 0));
        // Starting reports nothing on the event channel; events come only from recognizer
        // callbacks.
        assertTrue(events().isEmpty());
    }

    @Test
    public void slushatAnswersFalseWithoutAnyRecognizer() {
        // With no on-device recognizer and no service, slushat answers FALSE and keeps no
        // recognizer. Once a standard service exists, it starts with onDevice false, so on-device
        // is preferred and the service is the fallback.
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false);
        assertEquals(Boolean.FALSE, slushat(1, 0).value);
        assertNull(handler().recognizer);
        standardService(true);
        assertEquals(Boolean.TRUE, slushat(2, 0).value);
        assertFalse(handler().onDevice);
    }

    @Test
    public void ostanovitStopsListeningButFinalResultsStillArrive() {
        slushat(3, 0);
        SpeechRecognizer rec = latest();
        shadowOf(rec).triggerOnEndOfSpeech();
        assertEquals(Boolean.TRUE, call("ostanovit", "sessiya", 3).value);
        // 3000 ms would produce status done after end of speech when listening runs on, but after
        // ostanovit no event comes and the recognizer stays alive, so its final results still get
        // through.
        idle(3000);
        assertNull(lastEvent());
        assertFalse(shadowOf(rec).isDestroyed());
        shadowOf(rec).triggerOnResults(words("stop"));
        assertEquals(event("slova", 3, "tekst", "stop", "okonchatelno", true), lastEvent());
    }

    @Test
    public void otmenitTearsTheRecognizerDown() {
        slushat(4, 0);
        SpeechRecognizer rec = latest();
        // A session number that is not active is still answered TRUE but changes nothing; only the
        // active one, 4, is torn down.
        assertEquals(Boolean.TRUE, call("otmenit", "sessiya", 9).value);
        assertSame(rec, handler().recognizer);
        assertEquals(Boolean.TRUE, call("otmenit", "sessiya", 4).value);
        assertTrue(shadowOf(rec).isDestroyed());
        assertNull(handler().recognizer);
        shadowOf(rec).triggerOnResults(words("pozdno"));
        assertNull(lastEvent());
    }

    @Test
    public void proveritAsksTheOnDeviceRecognizer() {
        a8.j reply = call("proverit");
        SpeechRecognizer rec = latest();
        // ru_RU counts as installed here, while ru-BY in proveritReasons does not, so the region
        // matters and the separator does not.
        shadowOf(rec).triggerSupportResult(new RecognitionSupport.Builder().setInstalledOnDeviceLanguages(List.of("ru_RU")).build());
        idle(0);
        assertEquals(check(true, "gotovo", false), reply.value);
        assertTrue(shadowOf(rec).isDestroyed());
        // Stepping past the 4000 ms timeout leaves the reply ok and unchanged, so the late timer
        // does not answer a second time.
        idle(4000);
        assertEquals("ok", reply.state);
    }

    @Test
    public void skachatPaketFallsBackToVoiceSettingsAfterThreeSeconds() {
        a8.j reply = call("skachatPaket");
        idle(2900);
        assertFalse(reply.isDone());
        idle(100);
        // When nothing handles the voice-input settings, the reply after the full 3000 ms (2900 +
        // 100) is nelzya.
        assertEquals("nelzya", reply.value);
        voiceSettings();
        a8.j second = call("skachatPaket");
        idle(3000);
        assertEquals("nastroyki", second.value);
        Intent started = null;
        // Drains the application's started-activity queue and keeps the last entry, so anything
        // started earlier is not mistaken for the settings screen.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started = next;
        }
        assertEquals("android.settings.VOICE_INPUT_SETTINGS", started.getAction());
        // The intent is read from the application, not the activity, and carries
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", call("govorit").state);
    }

    // --- one per event kind ---

    @Test
    public void statusListeningThenDoneThreeSecondsAfterEndOfSpeech() {
        slushat(5, 0);
        SpeechRecognizer rec = latest();
        shadowOf(rec).triggerOnReadyForSpeech(new Bundle());
        assertEquals(event("status", 5, "status", "listening"), lastEvent());
        shadowOf(rec).triggerOnEndOfSpeech();
        // 2900 ms after end of speech only the listening event exists. At 3000 status done follows
        // and the recognizer is destroyed.
        idle(2900);
        assertEquals(1, events().size());
        idle(100);
        assertEquals(event("status", 5, "status", "done"), lastEvent());
        assertTrue(shadowOf(rec).isDestroyed());
    }

    @Test
    public void slovaPartialThenFinalStops() {
        slushat(6, 0);
        SpeechRecognizer rec = latest();
        shadowOf(rec).triggerOnPartialResults(words("pri"));
        assertEquals(event("slova", 6, "tekst", "pri", "okonchatelno", false), lastEvent());
        // A partial result without the results list is reported as empty text, not skipped.
        shadowOf(rec).triggerOnPartialResults(new Bundle());
        assertEquals(event("slova", 6, "tekst", "", "okonchatelno", false), lastEvent());
        shadowOf(rec).triggerOnResults(words("privet"));
        assertEquals(event("slova", 6, "tekst", "privet", "okonchatelno", true), lastEvent());
        // The teardown after final results is asserted only once idle(0) has run queued work;
        // activeSession then reads -1.
        idle(0);
        assertTrue(shadowOf(rec).isDestroyed());
        assertEquals(-1, handler().activeSession);
    }

    @Test
    public void urovenCarriesTheLevelAsDouble() {
        slushat(8, 0);
        // 2.5 is exact in float, so the widened double equals 2.5d.
        shadowOf(latest()).triggerOnRmsChanged(2.5f);
        assertEquals(event("uroven", 8, "uroven", 2.5d), lastEvent());
    }

    @Test
    public void oshibkaNamesTheErrorAndStops() {
        slushat(9, 0);
        SpeechRecognizer rec = latest();
        // Error 7 is reported as error_no_match with mozhnoSkachat false, and the recognizer is
        // destroyed once queued work runs.
        shadowOf(rec).triggerOnError(7);
        assertEquals(event("oshibka", 9, "kod", "error_no_match", "mozhnoSkachat", false), lastEvent());
        idle(0);
        assertTrue(shadowOf(rec).isDestroyed());
        // Waiting out the 2000 ms gap lets the next slushat start at once instead of being queued,
        // so latest() is its recognizer.
        idle(2000);
        voiceSettings();
        slushat(10, 0);
        shadowOf(latest()).triggerOnError(12);
        // mozhnoSkachat is true here because voiceSettings registered the settings screen before
        // this error. Error 99 below has no name and is reported with its number.
        assertEquals(event("oshibka", 10, "kod", "error_language_not_supported", "mozhnoSkachat", true), lastEvent());
        idle(2000);
        slushat(11, 0);
        shadowOf(latest()).triggerOnError(99);
        assertEquals(event("oshibka", 11, "kod", "error_unknown (99)", "mozhnoSkachat", false), lastEvent());
    }

    // --- the rules the jobs rest on ---

    @Test
    public void proveritReasons() {
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(false);
        // Without on-device recognition the reply is ready at once, with no support query and no
        // idle.
        assertEquals(check(false, "net_sluzhby", false), call("proverit").value);
        ShadowSpeechRecognizer.setIsOnDeviceRecognitionAvailable(true);
        // Each row gives installed languages, supported languages and the expected reply. A
        // supported but uninstalled Russian gives net_paketa with mozhnoSkachat true; empty lists
        // give est true with yazyk_ne_proveren.
        Object[][] cases = {
            {List.of("en-US"), List.of("ru-RU"), check(false, "net_paketa", true)},
            {List.of("ru-BY"), List.of("en-US"), check(false, "net_yazyka", false)},
            {List.of(), List.of(), check(true, "yazyk_ne_proveren", false)},
        };
        for (Object[] c : cases) {
            a8.j reply = call("proverit");
            shadowOf(latest()).triggerSupportResult(new RecognitionSupport.Builder()
                    .setInstalledOnDeviceLanguages((List<String>) c[0]).setSupportedOnDeviceLanguages((List<String>) c[1]).build());
            idle(0);
            assertEquals(c[2], reply.value);
        }
        a8.j denied = call("proverit");
        // Support error 9 gives net_razresheniya, while error 2 below still answers est true with
        // yazyk_ne_proveren.
        shadowOf(latest()).triggerSupportError(9);
        idle(0);
        assertEquals(check(false, "net_razresheniya", false), denied.value);
        a8.j failed = call("proverit");
        shadowOf(latest()).triggerSupportError(2);
        idle(0);
        assertEquals(check(true, "yazyk_ne_proveren", false), failed.value);
        a8.j silent = call("proverit");
        // With no support answer at all, the reply waits until 4000 ms and then falls back to
        // yazyk_ne_proveren.
        idle(3900);
        assertFalse(silent.isDone());
        idle(100);
        assertEquals(check(true, "yazyk_ne_proveren", false), silent.value);
    }

    @Test
    public void onDeviceLanguageErrorRestartsOnTheStandardRecognizer() {
        standardService(true);
        slushat(12, 1200);
        SpeechRecognizer onDevice = latest();
        assertTrue(handler().onDevice);
        // Error 13 on the on-device recognizer emits no event. After the 2000 ms gap, the same
        // session 12 restarts on the standard service with the original pause of 1200, and later
        // events carry session 12.
        shadowOf(onDevice).triggerOnError(13);
        idle(2000);
        SpeechRecognizer standard = latest();
        assertNotSame(onDevice, standard);
        assertTrue(shadowOf(onDevice).isDestroyed());
        assertSame(standard, handler().recognizer);
        assertFalse(handler().onDevice);
        assertEquals(12, handler().activeSession);
        assertEquals(1200, shadowOf(standard).getLastRecognizerIntent().getIntExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 0));
        assertTrue(events().isEmpty());
        shadowOf(standard).triggerOnPartialResults(words("da"));
        assertEquals(event("slova", 12, "tekst", "da", "okonchatelno", false), lastEvent());
    }

    @Test
    public void fallbackThatCannotStartReportsTheOriginalError() {
        standardService(true);
        slushat(13, 0);
        shadowOf(latest()).triggerOnError(12);
        // The service is withdrawn before the gap ends, so the restart cannot start. Error 12 is
        // then reported as it came, with mozhnoSkachat false because no settings screen is
        // registered.
        standardService(false);
        idle(2000);
        assertNull(handler().recognizer);
        assertEquals(event("oshibka", 13, "kod", "error_language_not_supported", "mozhnoSkachat", false), lastEvent());
    }

    @Test
    public void eventsOfAReplacedRecognizerAreDropped() {
        slushat(14, 0);
        SpeechRecognizer old = latest();
        shadowOf(old).triggerOnEndOfSpeech();
        // Starting the same session again replaces the recognizer. The old one's end-of-speech
        // timer and callbacks then produce no events, and they neither destroy the current
        // recognizer nor clear it.
        slushat(14, 0);
        idle(2000);
        SpeechRecognizer current = latest();
        assertNotSame(old, current);
        shadowOf(old).triggerOnReadyForSpeech(new Bundle());
        shadowOf(old).triggerOnResults(words("staroe"));
        shadowOf(old).triggerOnError(7);
        idle(3000);
        assertTrue(events().isEmpty());
        assertSame(current, handler().recognizer);
        assertFalse(shadowOf(current).isDestroyed());
    }

    @Test
    public void startWithinTheRestartGapIsQueued() {
        slushat(15, 0);
        SpeechRecognizer first = latest();
        // A start while a recognizer is active destroys it at once and holds the reply until the
        // 2000 ms gap has passed (1900 + 100).
        a8.j queued = slushat(16, 0);
        assertFalse(queued.isDone());
        assertTrue(shadowOf(first).isDestroyed());
        idle(1900);
        assertFalse(queued.isDone());
        idle(100);
        assertEquals(Boolean.TRUE, queued.value);
        assertEquals(16, handler().activeSession);
        assertNotSame(first, latest());
        // A queued start dropped by ostanovit is answered TRUE and never starts.
        SpeechRecognizer second = latest();
        a8.j dropped = slushat(17, 0);
        // ostanovit on the queued session answers both calls TRUE. After 3000 ms no new recognizer
        // has been created and none is held.
        assertEquals(Boolean.TRUE, call("ostanovit", "sessiya", 17).value);
        assertEquals(Boolean.TRUE, dropped.value);
        idle(3000);
        assertSame(second, latest());
        assertNull(handler().recognizer);
    }

    @Test
    public void engineTeardownReleasesRecognizersAndChannels() {
        slushat(18, 0);
        SpeechRecognizer rec = latest();
        // Pausing, stopping and destroying the activity destroys the live recognizer and removes
        // the GOLOS method handler.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(rec).isDestroyed());
        assertFalse(m.hasHandler(GOLOS));
    }
}
