/*
 * Tests the watch sign-in link under Robolectric. A JSON request enters through whichever listener
 * service the manifest registers for the message path, and WatchHub records connected nodes and
 * every outgoing message. The tests then call the "snapfit/chasy" channel as Dart would. A valid
 * request from a signed-in client is signalled to Dart while the activity is resumed, or posted as
 * a notification while it is paused. It is held for two minutes until taken, and can be taken only
 * once. Refusals for a missing or trainer role go straight back to the watch, and malformed
 * messages are dropped without any reply.
 */
package ru.galritor.sport_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import app.bridge2.SpeechApi;
import com.google.android.gms.wearable.WearableListenerService;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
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
import wear.WatchHub;

/** The watch link: a watch's sign-in request through the listener service, and Dart's "snapfit/chasy" calls. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    /**
     * A complete valid request. vzyatZapros later returns all five of these fields plus nodeId.
     */
    private static final String REQUEST = "{\"ustroystvo_id\":\"dev-7\",\"ustroystvo\":\"Pixel Watch\",\"sistema\":\"Wear OS 4\",\"versiya\":\"1.2\",\"platforma\":\"wearos\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // Leaves exactly one connected node, node-1, which is the node the tests send from and
        // address replies to.
        WatchHub.reset();
        WatchHub.connect("node-1", "Pixel Watch");
        // These static fields would otherwise carry an accepted device over from an earlier test.
        SpeechApi.service = null;
        SpeechApi.serviceCallback = null;
        SpeechApi.ready = false;
        notifications = app.getSystemService(NotificationManager.class);
    }

    private void role(String role) {
        // Passing null to putString removes the key, which is how the signed-out case is built.
        app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putString("flutter.user_role", role).commit();
    }

    /** The watch sends; Play services hand the message to the service the manifest registers for its path. */
    private void watchSends(String path, byte[] data) throws Exception {
        // The wear URI puts the message path after the "*" host so that manifest filters can match
        // on it.
        Intent intent = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://*" + path)).setPackage(app.getPackageName());
        // Throws NullPointerException if no service resolves for the path.
        String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
        Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
        WatchHub.deliver((WearableListenerService) service, "node-1", path, data);
        idle();
    }

    private void watchSends(String json) throws Exception {
        watchSends("/snapfit/chasy/zapros", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static a8.j call(ActivityController<MainActivity> activity, String method, Object args) {
        // Sends the call as if from Dart, then idles so that posted replies and side effects are
        // done. The reply exposes value and state.
        a8.j reply = activity.get().hostEngine.c.w.callFromDart("snapfit/chasy", method, args);
        idle();
        return reply;
    }

    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private String lastSent() {
        List<WatchHub.Sent> sent = WatchHub.sent();
        // Returns "path text" of the newest outgoing message, or null if nothing has been sent.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).path + " " + sent.get(sent.size() - 1).text();
    }

    @Test
    public void requestWhileAppIsOpenSignalsDartAndIsTakenOnce() throws Exception {
        role("client");
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        watchSends(REQUEST);

        List<Object[]> toDart = activity.get().hostEngine.c.w.sentToDart;
        // The last message to Dart is method zapros with a null argument. Brackets and commas are
        // stripped from the array string to compare it.
        assertEquals("snapfit/chasy zapros null", Arrays.toString(toDart.get(toDart.size() - 1)).replaceAll("[\\[\\],]", ""));
        // In the foreground there is no notification, and nothing goes to the watch yet because
        // the reply waits for Dart.
        assertEquals(0, notifications.getActiveNotifications().length);
        assertTrue(WatchHub.sent().isEmpty());
        assertEquals(Boolean.TRUE, call(activity, "estZapros", null).value);
        assertEquals("{nodeId=node-1, ustroystvo_id=dev-7, ustroystvo=Pixel Watch, sistema=Wear OS 4, versiya=1.2, platforma=wearos}",
                String.valueOf(call(activity, "vzyatZapros", null).value));
        // A second take returns null, and afterwards estZapros reports false.
        assertNull(call(activity, "vzyatZapros", null).value);
        assertEquals(Boolean.FALSE, call(activity, "estZapros", null).value);
    }

    @Test
    public void requestWhileAppIsInBackgroundPostsNotificationThatTakingCancels() throws Exception {
        role("client");
        // The paused activity counts as background.
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup().pause();
        int sentToDart = activity.get().hostEngine.c.w.sentToDart.size();
        watchSends(REQUEST);

        // While paused, nothing is sent to Dart.
        assertEquals(sentToDart, activity.get().hostEngine.c.w.sentToDart.size());
        Notification notification = shadowOf(notifications).getNotification(7700);
        assertEquals("snapfit_vazhnoe", notification.getChannelId());
        // Icon and colour are compared by resource id.
        assertEquals(2131230890, notification.getSmallIcon().getResId());
        assertEquals(app.getColor(2131100294), notification.color);
        // Tapping the notification opens MainActivity with snapfit_chasy_zapros set to true.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("snapfit_chasy_zapros", false));

        // After resume, taking the request also cancels notification 7700.
        activity.resume();
        assertEquals("dev-7", ((Map) call(activity, "vzyatZapros", null).value).get("ustroystvo_id"));
        assertNull(shadowOf(notifications).getNotification(7700));
    }

    @Test
    public void signedOutOrTrainerIsRefusedToTheWatch() throws Exception {
        // Each case is a role and the reason expected back: absent or whitespace-only gives
        // ne_voshel, and trainer gives otkazano.
        for (String[] c : new String[][] {{null, "ne_voshel"}, {"  ", "ne_voshel"}, {"trainer", "otkazano"}}) {
            role(c[0]);
            watchSends(REQUEST);
            assertEquals("/snapfit/chasy/otkaz {\"prichina\":\"" + c[1] + "\"}", lastSent());
            assertNull(SpeechApi.service);
        }
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void badMessagesAreDroppedWithoutReply() throws Exception {
        role("client");
        watchSends("/snapfit/chasy/drugoe", REQUEST.getBytes(StandardCharsets.UTF_8));
        // The padding alone is 4096 bytes, so the message is over that size.
        byte[] big = ("{\"ustroystvo_id\":\"dev-7\",\"x\":\"" + "a".repeat(4096) + "\"}").getBytes(StandardCharsets.UTF_8);
        watchSends("/snapfit/chasy/zapros", big);
        watchSends("/snapfit/chasy/zapros", null);
        watchSends("not json");
        watchSends("{\"ustroystvo\":\"Pixel Watch\"}");
        watchSends("{\"ustroystvo_id\":\"   \"}");
        // A 101-character id is rejected.
        watchSends("{\"ustroystvo_id\":\"" + "d".repeat(101) + "\"}");
        // Any platform other than wearos is dropped.
        watchSends("{\"ustroystvo_id\":\"dev-7\",\"platforma\":\"tizen\"}");
        assertNull(SpeechApi.service);
        assertTrue(WatchHub.sent().isEmpty());
        assertEquals(0, notifications.getActiveNotifications().length);

        // The id is trimmed, the platform is lowercased, and deviceName stays null when ustroystvo
        // is absent.
        watchSends("{\"ustroystvo_id\":\" dev-7 \",\"platforma\":\"WearOS\"}");
        assertEquals("dev-7 wearos null", SpeechApi.service.deviceId + " " + SpeechApi.service.platform + " " + SpeechApi.service.deviceName);
        SpeechApi.service = null;
        // A request without platform defaults to wearos.
        watchSends("{\"ustroystvo_id\":\"dev-8\"}");
        assertEquals("wearos", SpeechApi.service.platform);
    }

    @Test
    public void requestGoesStaleAfterTwoMinutes() throws Exception {
        role("client");
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        watchSends(REQUEST);
        // At exactly 120,000 ms the request is still held, and one more millisecond expires it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120_000));
        assertEquals(Boolean.TRUE, call(activity, "estZapros", null).value);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(call(activity, "vzyatZapros", null).value);
        assertNull(SpeechApi.service);

        watchSends(REQUEST);
        // A second request expires the same way when the whole 120,001 ms pass at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120_001));
        assertEquals(Boolean.FALSE, call(activity, "estZapros", null).value);
        assertNull(SpeechApi.service);
    }

    @Test
    public void passAndRefusalAreSentToTheWatchAndReportWhetherTheyWent() {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        // The json argument is sent to /snapfit/chasy/propusk as it is. otpravitOtkaz wraps its
        // reason as {"prichina":...}.
        assertEquals(Boolean.TRUE, call(activity, "otpravitPropusk", args("nodeId", "node-1", "json", "{\"token\":\"t-1\"}")).value);
        assertEquals("/snapfit/chasy/propusk {\"token\":\"t-1\"}", lastSent());
        assertEquals(Boolean.TRUE, call(activity, "otpravitOtkaz", args("nodeId", "node-1", "prichina", "oshibka")).value);
        assertEquals("/snapfit/chasy/otkaz {\"prichina\":\"oshibka\"}", lastSent());

        // A blank nodeId, a missing json, a reason outside the accepted ones (oshibka and otkazano
        // pass, nadoelo fails) or a missing nodeId each return false and send nothing, so only the
        // two earlier messages are logged.
        assertEquals(Boolean.FALSE, call(activity, "otpravitPropusk", args("nodeId", " ", "json", "{}")).value);
        assertEquals(Boolean.FALSE, call(activity, "otpravitPropusk", args("nodeId", "node-1")).value);
        assertEquals(Boolean.FALSE, call(activity, "otpravitOtkaz", args("nodeId", "node-1", "prichina", "nadoelo")).value);
        assertEquals(Boolean.FALSE, call(activity, "otpravitOtkaz", args("prichina", "otkazano")).value);
        assertEquals(2, WatchHub.sent().size());

        // A watch that is not connected: the send fails and Dart hears false.
        assertEquals(Boolean.FALSE, call(activity, "otpravitPropusk", args("nodeId", "node-9", "json", "{}")).value);
        assertEquals(Boolean.FALSE, call(activity, "otpravitOtkaz", args("nodeId", "node-9", "prichina", "otkazano")).value);
    }

    @Test
    public void connectedWatchesAndPlayServices() {
        // A node with a blank name is left out of chasyRyadom, and the rest keep the order they
        // connected in.
        WatchHub.connect("node-2", " ");
        WatchHub.connect("node-3", "Galaxy Watch");
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList("Pixel Watch", "Galaxy Watch"), call(activity, "chasyRyadom", null).value);
        assertEquals(Boolean.TRUE, call(activity, "dostupno", null).value);

        // When WatchHub reports unavailable, the list is empty and dostupno is false.
        WatchHub.available = false;
        assertEquals(List.of(), call(activity, "chasyRyadom", null).value);
        assertEquals(Boolean.FALSE, call(activity, "dostupno", null).value);
    }

    @Test
    public void seychasTellsMonotonicTimeAndBootCount() {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        // mono is always a Long, while zagruzka stays null until Settings.Global.BOOT_COUNT is
        // set.
        Map first = (Map) call(activity, "seychas", null).value;
        assertTrue(first.get("mono") instanceof Long);
        assertNull(first.get("zagruzka"));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.BOOT_COUNT, 5);
        assertEquals(5, ((Map) call(activity, "seychas", null).value).get("zagruzka"));
        // An unknown method is answered as notImplemented.
        assertEquals("notImplemented", call(activity, "neizvestno", null).state);
    }
}
