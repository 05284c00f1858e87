/*
 * Exercises the method channels that MainActivity answers for Dart (snapfit/ekran, oplata,
 * priglashenie, fayly, nastroyki and push) by calling them through the host messenger and checking
 * replies, started intents, vibrator state and window state. forwarded() runs an entry activity on
 * a VIEW intent and returns the intent it passes on to MainActivity. Tests use that intent as the
 * launch intent or a new intent, to check that a payment return or an invitation link is handed
 * out once at start and signalled to Dart when it arrives while the app runs. The last test
 * follows pause, resume and destroy for the keep-screen flag, SpeechApi and the snapfit/golos
 * channels.
 */
package ru.galritor.sport_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;
import androidx.core.content.FileProvider;
import app.bridge2.SpeechApi;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HostChannelsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These methods reply before the call returns, so tests read state and value right away.
     */
    private static a8.j call(MainActivity activity, String channel, String method, Object args) {
        return activity.hostEngine.c.w.callFromDart(channel, method, args);
    }

    /**
     * Arguments come in alternating keys and values; an odd count would throw.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** What OplataVozvrat or PriglashenieVhod hands to MainActivity. */
    private Intent forwarded(Class<? extends android.app.Activity> entry, Uri data) {
        // The entry activity runs its full setup on this intent and must start MainActivity
        // straight away.
        Intent in = new Intent(Intent.ACTION_VIEW, data);
        Robolectric.buildActivity(entry, in).setup();
        Intent out = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), out.getComponent().getClassName());
        return out;
    }

    @Test
    public void ekranCommands() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nastroyki starts the security settings screen.
        assertEquals(true, call(activity, "snapfit/ekran", "nastroyki", null).value);
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(true, call(activity, "snapfit/ekran", "zakrepit", null).value);
        assertEquals(true, call(activity, "snapfit/ekran", "otkrepit", null).value);

        // The shadow vibrator records the requested 150 ms.
        assertEquals(true, call(activity, "snapfit/ekran", "vibro", args("ms", 150, "amplituda", 400)).value);
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(android.os.Vibrator.class));
        assertTrue(vibrator.isVibrating());
        assertEquals(150, vibrator.getMilliseconds());
        assertEquals(true, call(activity, "snapfit/ekran", "vibroOtmena", null).value);
        assertFalse(vibrator.isVibrating());
        // A zero duration is refused with false, while 5 000 000 000 ms, beyond the int range,
        // ends in an error reply instead.
        assertEquals(false, call(activity, "snapfit/ekran", "vibro", args("ms", 0)).value);
        assertEquals("error", call(activity, "snapfit/ekran", "vibro", args("ms", 5000000000L)).state);

        // Three lists of equal length, with one entry per step.
        assertEquals(true, call(activity, "snapfit/ekran", "vibroRyad",
                args("pauzy", Arrays.asList(0, 200), "dliny", Arrays.asList(100, 300), "amplitudy", Arrays.asList(255, 0))).value);
        assertTrue(vibrator.isVibrating());

        // derzhat sets FLAG_KEEP_SCREEN_ON when vklyuchit is true; with no arguments it answers
        // false.
        assertEquals(true, call(activity, "snapfit/ekran", "derzhat", args("vklyuchit", true)).value);
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
        assertEquals(false, call(activity, "snapfit/ekran", "derzhat", null).value);
        // Unknown methods are answered as not implemented.
        assertEquals("notImplemented", call(activity, "snapfit/ekran", "nosuch", null).state);
    }

    @Test
    public void vibroRyadNeedsThreeNonEmptyListsOfOneLength() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(android.os.Vibrator.class));
        // The rejected cases are lists of different lengths, all lists empty, pauzy missing, and a
        // non-number entry.
        Object[][] bad = {
            {"pauzy", Arrays.asList(0), "dliny", Arrays.asList(100, 300), "amplitudy", Arrays.asList(255, 255)},
            {"pauzy", Arrays.asList(), "dliny", Arrays.asList(), "amplitudy", Arrays.asList()},
            {"dliny", Arrays.asList(100), "amplitudy", Arrays.asList(255)},
            {"pauzy", Arrays.asList("x"), "dliny", Arrays.asList(100), "amplitudy", Arrays.asList(255)},
        };
        for (Object[] a : bad) {
            assertEquals(false, call(activity, "snapfit/ekran", "vibroRyad", args(a)).value);
        }
        // None of the rejected patterns started the vibrator.
        assertFalse(vibrator.isVibrating());
    }

    @Test
    public void paymentReturnIsReadOnceOrSignalledToARunningApp() {
        // The intent forwarded by the payment-return activity becomes MainActivity's launch
        // intent.
        Intent start = forwarded(OplataVozvrat.class, Uri.parse("snapfit://oplata"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity activity = controller.get();
        // The start flag is handed out once and then cleared.
        assertEquals(true, call(activity, "snapfit/oplata", "vozvratPriZapuske", null).value);
        assertEquals(false, call(activity, "snapfit/oplata", "vozvratPriZapuske", null).value);

        // A return that arrives while the app runs is pushed to Dart as vozvrat with no arguments,
        // and the flag is also set again for the next read.
        controller.newIntent(forwarded(OplataVozvrat.class, Uri.parse("snapfit://oplata")));
        Object[] sent = activity.hostEngine.c.w.sentToDart.get(0);
        assertArrayEquals(new Object[] {"snapfit/oplata", "vozvrat", null}, sent);
        assertEquals(true, call(activity, "snapfit/oplata", "vozvratPriZapuske", null).value);
    }

    @Test
    public void invitationLinkIsReadOnceOrSignalledToARunningApp() {
        String link = "https://company.example/priglashenie/abc";
        // The invitation link reaches MainActivity as its launch intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                forwarded(PriglashenieVhod.class, Uri.parse(link))).setup();
        MainActivity activity = controller.get();
        // The link is returned once, then null.
        assertEquals(link, call(activity, "snapfit/priglashenie", "ssylkaPriZapuske", null).value);
        assertNull(call(activity, "snapfit/priglashenie", "ssylkaPriZapuske", null).value);

        // A later link both notifies Dart and replaces the stored link.
        controller.newIntent(forwarded(PriglashenieVhod.class, Uri.parse(link + "/2")));
        assertArrayEquals(new Object[] {"snapfit/priglashenie", "ssylka", null}, activity.hostEngine.c.w.sentToDart.get(0));
        assertEquals(link + "/2", call(activity, "snapfit/priglashenie", "ssylkaPriZapuske", null).value);
    }

    @Test
    public void invitationLinksOver300CharactersAreDropped() {
        String base = "https://company.example/";
        // The fill brings the link to exactly 300 characters, which is kept in the
        // snapfit_priglashenie_ssylka extra; one more character drops the extra.
        char[] fill = new char[300 - base.length()];
        Arrays.fill(fill, 'a');
        assertEquals(base + new String(fill),
                forwarded(PriglashenieVhod.class, Uri.parse(base + new String(fill))).getStringExtra("snapfit_priglashenie_ssylka"));
        Intent tooLong = forwarded(PriglashenieVhod.class, Uri.parse(base + new String(fill) + "a"));
        assertFalse(tooLong.hasExtra("snapfit_priglashenie_ssylka"));
    }

    @Test
    public void otkrytPdfOpensOnlyFilesDirectlyInTheCertificateFolder() throws Exception {
        // FileProvider keeps its roots per authority for the process; each test has its own cache dir.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Files are served from the sertifikaty folder of the cache dir, and the nested folder
        // sets up the subdirectory case.
        File folder = new File(activity.getCacheDir(), "sertifikaty");
        new File(folder, "vlozhennaya").mkdirs();
        File pdf = new File(folder, "sert.pdf");
        Files.write(pdf.toPath(), new byte[] {'%', 'P', 'D', 'F'});
        // A file directly in the folder opens as a content URI under the fayly authority, with
        // read permission granted.
        assertEquals(true, call(activity, "snapfit/fayly", "otkrytPdf", args("put", pdf.getPath())).value);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content://ru.galritor.sport_app.fayly/sertifikaty/sert.pdf", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        File nested = new File(folder, "vlozhennaya/sert.pdf");
        Files.write(nested.toPath(), new byte[] {1});
        File outside = new File(activity.getCacheDir(), "chuzhoy.pdf");
        Files.write(outside.toPath(), new byte[] {1});
        // Rejected: a file in a subfolder, a path climbing out with '..', a file that does not
        // exist, and an empty path.
        for (String put : new String[] {nested.getPath(), folder.getPath() + "/../chuzhoy.pdf", folder.getPath() + "/net.pdf", ""}) {
            assertEquals(put, false, call(activity, "snapfit/fayly", "otkrytPdf", args("put", put)).value);
        }
        // None of the rejected paths started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nastroykiAndPush() {
        // Reporting a camera lets estKamera answer true.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // uvedomlenia replies ok with no value and opens this app's notification settings.
        a8.j settings = call(activity, "snapfit/nastroyki", "uvedomlenia", null);
        assertEquals("ok", settings.state);
        assertNull(settings.value);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction());
        assertEquals(app.getPackageName(), opened.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(true, call(activity, "snapfit/nastroyki", "estKamera", null).value);
        // rustoreProekt answers an empty string in this setup.
        assertEquals("", call(activity, "snapfit/push", "rustoreProekt", null).value);
    }

    @Test
    public void lifecycleKeepsScreenAndWatchSignalInStep() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // After setup SpeechApi is ready and holds a service callback.
        assertTrue(SpeechApi.ready);
        assertTrue(SpeechApi.serviceCallback != null);
        call(activity, "snapfit/ekran", "derzhat", args("vklyuchit", true));
        // Pause clears readiness and also the keep-screen flag set just before.
        controller.pause();
        assertFalse(SpeechApi.ready);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        controller.resume();
        assertTrue(SpeechApi.ready);
        // The messenger is kept in a local so it can still be checked after the activity is
        // destroyed.
        C6.c_2 messenger = activity.hostEngine.c.w;
        controller.pause().stop().destroy();
        // Destroy removes the callback, the snapfit/golos handler and the snapfit/golos/sobytiya
        // listener.
        assertNull(SpeechApi.serviceCallback);
        assertFalse(messenger.hasHandler("snapfit/golos"));
        assertFalse(messenger.listen("snapfit/golos/sobytiya"));
    }
}
