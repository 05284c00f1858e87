/*
 * Drives the app under Robolectric from a script file, standing in for the Dart side, the OS,
 * Health Connect, a watch, a launcher and a widget host. run reads each line, expands its time
 * placeholders, passes it to step by its first word, drains the main looper, then prints new
 * background messages to Dart and any earlier calls that are now answered. MainActivity is
 * launched only when a call or listen first needs the messenger, and its onSend hook then prints
 * every message or event going to Dart. The fields carry state from line to line: the main
 * controller, the last launched activity, unanswered calls and widget sizes.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.SizeF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;
import ru.galritor.sport_app.MainActivity;
import ru.galritor.sport_app.PolicyScreenTest;

/**
 * The start example: Robolectric hosts the app, and this plays the Flutter/Dart side and the OS from a script
 * (-Dhost.script=FILE), one host action a line, printing a line for each reply, message to Dart, event and result.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;
    /**
     * Most recently launched activity; result, page and the follow-up start in launch read from
     * it.
     */
    private Activity last;
    /**
     * Calls still open after step's wait, as {label, reply} pairs; run prints and drops each one
     * once it is done.
     */
    private final List<Object[]> pending = new ArrayList<>();
    /**
     * Size of each bound widget id: first its minimum from the provider metadata, then the last
     * size a widget line gave. widget applies and prints the views at this size.
     */
    private final Map<Integer, SizeF> widgetSizes = new HashMap<>();
    /**
     * Number of HomeWidgetBackgroundReceiver.sentToDart entries already printed, so each entry is
     * printed once across all lines.
     */
    private int backgroundSeen;

    @Test
    public void run() throws Exception {
        // Every send to a watch is printed, with a note when it was not delivered.
        wear.WatchHub.onSend = s -> System.out.println("to watch " + s.nodeId + " " + s.path + " " + s.text() + (s.delivered ? "" : " (not connected: send failed)"));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("host.script")))) {
            // Placeholders are expanded before the blank and comment test, and the expanded line
            // is the one that is echoed and split.
            line = times(line.trim());
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // At most four parts: the verb and up to three arguments. The last part keeps the rest
            // of the line with its spaces, so a call's JSON stays whole.
            String[] w = line.split("\\s+", 4);
            step(w, line);
            // Running queued main-thread work after every step lets posted replies and UI updates
            // happen before anything is printed.
            idle();
            for (; backgroundSeen < HomeWidgetBackgroundReceiver.sentToDart.size(); backgroundSeen++) {
                System.out.println("dart background " + HomeWidgetBackgroundReceiver.sentToDart.get(backgroundSeen));
            }
            for (Iterator<Object[]> it = pending.iterator(); it.hasNext(); ) {
                Object[] p = it.next();
                // An open call is reported after the first later line by which it has finished,
                // labelled with its channel and method.
                if (((a8.j) p[1]).isDone()) {
                    System.out.println(p[0] + " -> " + reply((a8.j) p[1]));
                    // Iterator.remove drops finished calls while the list is being walked.
                    it.remove();
                }
            }
        }
    }

    private void step(String[] w, String line) throws Exception {
        switch (w[0]) {
            // call CHANNEL METHOD [JSON]: the JSON is decoded into the types Flutter's codec
            // gives, with $put replaced by the last reply's put value. The reply is polled up to
            // 40 times 25 ms (about one second), idling the looper each time, then kept in pending
            // if still open.
            case "call": {
                a8.j r = messenger().callFromDart(w[1], w[2], w.length > 3 ? parse(w[3].replace("$put", lastPut)) : null);
                for (int i = 0; i < 40 && !r.isDone(); i++) {
                    idle();
                    Thread.sleep(25);
                }
                System.out.println(r.isDone() ? reply(r) : "pending");
                if (!r.isDone()) {
                    pending.add(new Object[] {w[1] + " " + w[2], r});
                }
                return;
            }
            case "listen":
                messenger();
                System.out.println(messenger().listen(w[1]) ? "listening " + w[1] : "no stream handler for " + w[1]);
                return;
            // intent CLASS [URI] [JSON]: a third part that does not start with { is a URI, sent as
            // ACTION_VIEW data, with any JSON after it as extras; a third part that starts with {
            // is extras only.
            case "intent": {
                String[] a = line.split("\\s+", 3);
                Intent intent = new Intent();
                if (a.length > 2 && !a[2].startsWith("{")) {
                    String[] rest = a[2].split("\\s+", 2);
                    intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(rest[0]));
                    if (rest.length > 1) {
                        putExtras(intent, new JSONObject(rest[1]));
                    }
                } else if (a.length > 2) {
                    putExtras(intent, new JSONObject(a[2]));
                }
                // The class name is looked up in the app's package, e.g. intent PolitikaZdorovya.
                launch(Class.forName("ru.galritor.sport_app." + a[1]).asSubclass(Activity.class), intent);
                return;
            }
            // result ok|cancel|CODE [URI] [JSON]: answers the last activity's most recent
            // start-for-result. Extra text builds a data intent with the optional URI and the JSON
            // extras, which are {} when only a URI is given.
            case "result": {
                Intent started = shadowOf(last).getNextStartedActivityForResult().intent;
                // ok and cancel map to the Activity constants; any other word must parse as an int
                // result code.
                int code = w[1].equals("ok") ? Activity.RESULT_OK : w[1].equals("cancel") ? Activity.RESULT_CANCELED : Integer.parseInt(w[1]);
                Intent data = null;
                String[] a = line.split("\\s+", 3);
                if (a.length > 2) {
                    data = new Intent();
                    String extras = a[2];
                    if (!extras.startsWith("{")) {
                        String[] rest = extras.split("\\s+", 2);
                        data.setData(Uri.parse(rest[0]));
                        extras = rest.length > 1 ? rest[1] : "{}";
                    }
                    putExtras(data, new JSONObject(extras));
                }
                shadowOf(last).receiveResult(started, code, data);
                // a result may be answered from a worker thread (the PDF copy): give it up to a second, as `call` does
                for (int i = 0; i < 40 && pending.stream().anyMatch(p -> !((a8.j) p[1]).isDone()); i++) {
                    idle();
                    Thread.sleep(25);
                }
                return;
            }
            case "started": {
                // peek shows the next started activity and its extras without taking it from the
                // queue.
                Intent i = shadowOf(app).peekNextStartedActivity();
                System.out.println(i == null ? "nothing started" : "started " + i + " extras=" + (i.getExtras() == null ? "{}" : i.getExtras()));
                return;
            }
            // prefs FILE JSON stores each key with a type chosen from the parsed value: boolean,
            // int, long, any other number as float, and anything else as its string. For example,
            // {"n":5,"t":1.5} puts int n and float t.
            case "prefs": {
                SharedPreferences.Editor e = app.getSharedPreferences(w[1], Context.MODE_PRIVATE).edit();
                JSONObject o = new JSONObject(line.split("\\s+", 3)[2]);
                for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                    String key = k.next();
                    Object v = o.get(key);
                    if (v instanceof Boolean) e.putBoolean(key, (Boolean) v);
                    else if (v instanceof Integer) e.putInt(key, (Integer) v);
                    else if (v instanceof Long) e.putLong(key, (Long) v);
                    else if (v instanceof Number) e.putFloat(key, ((Number) v).floatValue());
                    else e.putString(key, v.toString());
                }
                // commit writes synchronously, so the values are in place before the next line
                // runs.
                e.commit();
                System.out.println("prefs " + w[1] + " written");
                return;
            }
            case "speech": { // drives the latest recognizer (Robolectric's SpeechRecognizer shadow)
                org.robolectric.shadows.ShadowSpeechRecognizer rec = shadowOf(org.robolectric.shadows.ShadowSpeechRecognizer.getLatestSpeechRecognizer());
                String[] t = line.split("\\s+", 3);
                android.os.Bundle b = new android.os.Bundle();
                // Every action gets the same results bundle, whose one candidate is the rest of
                // the line after the action, or the empty string; only partial and results use it.
                b.putStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(t.length > 2 ? t[2] : "")));
                switch (w[1]) {
                    case "ready": rec.triggerOnReadyForSpeech(new android.os.Bundle()); break;
                    // rms and error take their number from the third word, e.g. speech rms 4.5.
                    case "rms": rec.triggerOnRmsChanged(Float.parseFloat(w[2])); break;
                    case "partial": rec.triggerOnPartialResults(b); break;
                    case "results": rec.triggerOnResults(b); break;
                    case "end": rec.triggerOnEndOfSpeech(); break;
                    case "error": rec.triggerOnError(Integer.parseInt(w[2])); break;
                    default: System.out.println("unknown speech action " + w[1]);
                }
                return;
            }
            case "widget":
                widget(w);
                return;
            case "broadcast":
                // broadcast RECEIVER ACTION sends an explicit broadcast; a receiver name without a
                // dot is taken as a class in the app's package.
                app.sendBroadcast(new Intent(w[2]).setClassName(app, w[1].contains(".") ? w[1] : "ru.galritor.sport_app." + w[1]));
                System.out.println("broadcast " + w[2] + " to " + w[1]);
                return;
            case "health": { // [{"ot":ms,"po":ms,"znachenie":steps|kcal,"istochnik":pkg,"ustroystvo":{"tip","proizvoditel","model"},"sposob":n}]
                JSONArray a = new JSONArray(line.split("\\s+", 3)[2]);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i), d = o.optJSONObject("ustroystvo");
                    // With no sposob the recording method is 0, through optInt.
                    android.health.connect.datatypes.Metadata.Builder m = new android.health.connect.datatypes.Metadata.Builder().setRecordingMethod(o.optInt("sposob"));
                    if (o.has("istochnik")) m.setDataOrigin(new android.health.connect.datatypes.DataOrigin.Builder().setPackageName(o.getString("istochnik")).build());
                    if (d != null) m.setDevice(new android.health.connect.datatypes.Device.Builder().setType(d.optInt("tip"))
                            .setManufacturer(d.optString("proizvoditel", null)).setModel(d.optString("model", null)).build());
                    java.time.Instant from = java.time.Instant.ofEpochMilli(o.getLong("ot")), to = java.time.Instant.ofEpochMilli(o.getLong("po"));
                    // STEPS builds a steps record with znachenie as its count; any other type name
                    // builds active calories, with znachenie in kilocalories scaled by 1000, e.g.
                    // 2.5 becomes 2500 calories.
                    healthhost.HealthConnectHost.put(w[1].equals("STEPS") ? new android.health.connect.datatypes.StepsRecord.Builder(m.build(), from, to, o.getLong("znachenie")).build()
                            : new android.health.connect.datatypes.ActiveCaloriesBurnedRecord.Builder(m.build(), from, to,
                                    android.health.connect.datatypes.units.Energy.fromCalories(o.getDouble("znachenie") * 1000)).build());
                }
                System.out.println("health " + w[1] + " records put: " + a.length());
                return;
            }
            case "contact": { // a phone-contact row; answer the picker with `result ok <uri>`
                ru.galritor.sport_app.PickedRows.install();
                System.out.println("contact " + ru.galritor.sport_app.PickedRows.contact(w[1], line.split("\\s+", 3)[2]));
                return;
            }
            case "document": { // a document of that many bytes, or with that text; answer with `result ok <uri>`
                String body = line.split("\\s+", 3)[2];
                // A body made only of digits is a size in zero bytes; any other body is its UTF-8
                // text. For example, document x 2048 gives 2048 bytes and document x hi gives 2.
                byte[] bytes = body.matches("\\d+") ? new byte[Integer.parseInt(body)] : body.getBytes("UTF-8");
                ru.galritor.sport_app.PickedRows.install();
                System.out.println("document " + ru.galritor.sport_app.PickedRows.document(w[1], bytes) + " " + bytes.length + " bytes");
                return;
            }
            case "page": { // the policy screen: its WebView's page finishes or fails to load, or a button / up is pressed
                // The last launched activity must be the policy screen here, or the cast fails.
                ru.galritor.sport_app.PolitikaZdorovya screen = (ru.galritor.sport_app.PolitikaZdorovya) last;
                android.webkit.WebViewClient client = shadowOf(screen.webView).getWebViewClient();
                switch (w[1]) {
                    case "finished": client.onPageFinished(screen.webView, shadowOf(screen.webView).getLastLoadedUrl()); break;
                    case "error": client.onReceivedError(screen.webView, PolicyScreenTest.request(true), PolicyScreenTest.error()); break;
                    // retry and browser click the error panel's second and third children.
                    case "retry": screen.errorLayout.getChildAt(1).performClick(); break;
                    case "browser": screen.errorLayout.getChildAt(2).performClick(); break;
                    case "up": screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home)); break;
                }
                // The screen's visibility state is printed after every page action.
                policyState(screen);
                return;
            }
            case "wait":
                // Advances the main looper's clock by that many ms, so delayed posts that fall
                // due, such as timeouts, run now.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(w[1])));
                return;
            case "watch": { // a watch sends: the service the manifest registers for the path gets it
                android.content.pm.ResolveInfo s = app.getPackageManager().resolveService(new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://*" + w[1])).setPackage(app.getPackageName()), 0);
                if (s == null) {
                    System.out.println("no listener service for " + w[1]);
                    return;
                }
                List<wear.DeviceNode> nodes = wear.WatchHub.connected();
                // A fresh service instance is built and created for each watch line.
                Object service = Robolectric.buildService(Class.forName(s.serviceInfo.name).asSubclass(android.app.Service.class)).create().get();
                // The message comes from the first connected watch, or from node id chasy when
                // none is connected; the rest of the line is its UTF-8 payload.
                wear.WatchHub.deliver((com.google.android.gms.wearable.WearableListenerService) service, nodes.isEmpty() ? "chasy" : nodes.get(0).id, w[1], line.split("\\s+", 3)[2].getBytes("UTF-8"));
                idle();
                // Every active notification is listed after each watch message, not only new ones.
                for (android.service.notification.StatusBarNotification n : app.getSystemService(android.app.NotificationManager.class).getActiveNotifications()) {
                    System.out.println("notification " + n.getId() + " " + n.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE));
                }
                return;
            }
            case "watches":
                // Each word after the verb becomes one connected watch; substring(7) skips the
                // seven letters of watches for the echo.
                wear.WatchHub.setWatches(java.util.Arrays.copyOfRange(line.split("\\s+"), 1, line.split("\\s+").length));
                System.out.println("connected watches " + line.substring(7).trim());
                return;
            case "playservices":
                // Any word other than on turns Play services off.
                wear.WatchHub.available = w[1].equals("on");
                System.out.println("play services " + w[1]);
                return;
            default:
                // An unknown verb is reported and the script goes on.
                System.out.println("unknown verb " + w[0]);
        }
    }

    /**
     * Places the provider's widget at its minimum size, or updates the placed one; with a size it resizes it as a
     * launcher does (OPTIONS_CHANGED). The broadcast goes to this one provider, as the OS sends it (Robolectric
     * would hand an explicit APPWIDGET_UPDATE to every provider). Then prints the views drawn at that size.
     */
    private void widget(String[] w) throws Exception {
        Class<?> type = Class.forName("ru.galritor.sport_app." + w[1]);
        ComponentName cn = new ComponentName(app, type);
        AppWidgetManager mgr = AppWidgetManager.getInstance(app);
        int[] ids = mgr.getAppWidgetIds(cn);
        // An existing placement is reused. A new one gets id 100 plus the number of sizes tracked
        // so far, e.g. 100 for the first provider placed and 101 for the second.
        int id = ids.length > 0 ? ids[0] : 100 + widgetSizes.size();
        if (ids.length == 0) {
            shadowOf(mgr).bindAppWidgetId(id, cn);
            // A newly bound widget starts at the minimum size from its provider metadata.
            widgetSizes.put(id, minSize(cn));
        }
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id});
        // widget CLASS W H: the width and height in dp are set as both the min and the max
        // options.
        if (w.length > 3) {
            SizeF size = new SizeF(Float.parseFloat(w[2]), Float.parseFloat(w[3]));
            widgetSizes.put(id, size);
            Bundle o = new Bundle();
            o.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, (int) size.getWidth());
            o.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, (int) size.getWidth());
            o.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, (int) size.getHeight());
            o.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, (int) size.getHeight());
            mgr.updateAppWidgetOptions(id, o);
            // Only an already placed widget gets OPTIONS_CHANGED; a new one still gets
            // APPWIDGET_UPDATE, with its options already stored.
            if (ids.length > 0) {
                intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, o);
            }
        }
        ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(app, intent.setComponent(cn));
        idle();
        // The last RemoteViews the provider pushed for this id is read from the shadow's private
        // map and applied at the tracked size.
        Object info = ((Map<?, ?>) ReflectionHelpers.getField(shadowOf(mgr), "widgetInfos")).get(id);
        SizeF size = widgetSizes.get(id);
        System.out.println("widget " + w[1] + " " + (int) size.getWidth() + "x" + (int) size.getHeight());
        printView(((RemoteViews) ReflectionHelpers.getField(info, "lastRemoteViews")).apply(app, new FrameLayout(app), null, size), "  ");
        // Alarms whose saved intent targets this provider are listed with their trigger time and
        // the seconds left. The added 500 ms rounds future alarms to the nearest second, e.g.
        // 89,600 ms gives (89600+500)/1000 = 90.
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms()) {
            if (cn.equals(shadowOf(a.operation).getSavedIntent().getComponent())) {
                System.out.println("  alarm " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(a.triggerAtTime)
                        + " (in " + (a.triggerAtTime - System.currentTimeMillis() + 500) / 1000 + " s)");
            }
        }
    }

    /** Script times: {now}, {now+90m}, {now-2h} (s, m, h, d) become epoch ms and {today} the day key, so a script fits any day. */
    private static String times(String line) {
        // {today} is replaced first. Then each {now} token with an optional offset is matched,
        // with group 1 as the signed amount and group 2 as the unit.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{now(?:([+-]\\d+)([smhd]))?\\}").matcher(line.replace("{today}", dates.DateKeys.today()));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // With no offset, unit is 0 and the token becomes the current time. For example,
            // {now+90m} becomes now plus 90 × 60000 = 5,400,000 ms, and {now-2h} becomes now minus
            // 7,200,000 ms.
            long unit = m.group(2) == null ? 0 : Map.of("s", 1000L, "m", 60000L, "h", 3600000L, "d", 86400000L).get(m.group(2));
            m.appendReplacement(sb, String.valueOf(System.currentTimeMillis() + (unit == 0 ? 0 : Long.parseLong(m.group(1)) * unit)));
        }
        return m.appendTail(sb).toString();
    }

    private SizeF minSize(ComponentName cn) throws Exception {
        XmlResourceParser p = app.getPackageManager().getReceiverInfo(cn, PackageManager.GET_META_DATA)
                .loadXmlMetaData(app.getPackageManager(), AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Skips to the first start tag, the provider element, whose attributes are then read.
        while (p.next() != XmlPullParser.START_TAG) {
        }
        TypedArray a = app.obtainStyledAttributes(Xml.asAttributeSet(p), new int[] {android.R.attr.minWidth, android.R.attr.minHeight});
        float dp = app.getResources().getDisplayMetrics().density;
        // The dimensions come back in pixels and are divided by the display density to give dp,
        // e.g. 220 px at density 2.0 is 110 dp.
        return new SizeF(a.getDimension(0, 0) / dp, a.getDimension(1, 0) / dp);
    }

    /** One line per view with an id that is hidden, shows text or a level, or has a description. */
    private static void printView(View v, String indent) {
        String line = "";
        // A view without an id prints nothing itself, but its children are still visited at the
        // same indent.
        if (v.getId() != View.NO_ID) {
            line += v.getVisibility() == View.GONE ? " gone" : v.getVisibility() == View.INVISIBLE ? " invisible" : "";
            line += v instanceof TextView && ((TextView) v).length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
            Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
            line += d != null && d.getLevel() > 0 ? " level " + d.getLevel() : "";
            line += v.getContentDescription() != null ? " (" + v.getContentDescription() + ")" : "";
        }
        if (!line.isEmpty()) {
            System.out.println(indent + v.getResources().getResourceEntryName(v.getId()) + line);
            // Children are indented one step only below a view that printed a line.
            indent += "  ";
        }
        // Children of a gone group are not visited, so hidden branches print nothing.
        for (int i = 0; v instanceof ViewGroup && v.getVisibility() != View.GONE && i < ((ViewGroup) v).getChildCount(); i++) {
            printView(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    private C6.c_2 messenger() {
        // The first use launches MainActivity; every call returns the messenger reached through
        // its hostEngine.
        if (main == null) {
            launch(MainActivity.class, new Intent());
        }
        return main.get().hostEngine.c.w;
    }

    /** Starts an activity as the OS would; what it starts in turn is started too, MainActivity once (onNewIntent after). */
    private void launch(Class<? extends Activity> type, Intent intent) {
        intent.setClass(app, type);
        // A later start of MainActivity goes to the existing instance as onNewIntent, and nothing
        // new is built.
        if (type == MainActivity.class && main != null) {
            main.newIntent(intent);
            return;
        }
        // setup moves the activity through create, start, resume and visible, as a real launch
        // would.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
        last = c.get();
        if (type == MainActivity.class) {
            main = (ActivityController<MainActivity>) c;
            // A message whose second element is event prints as an event on channel m[0]; any
            // other prints as a method call with its arguments.
            main.get().hostEngine.c.w.onSend = m -> System.out.println(
                    "event".equals(m[1]) ? "event " + m[0] + " " + json(m[2]) : "dart " + m[0] + " " + m[1] + " " + json(m[2]));
        }
        System.out.println("launched " + type.getSimpleName());
        if (last instanceof ru.galritor.sport_app.PolitikaZdorovya) {
            policyState((ru.galritor.sport_app.PolitikaZdorovya) last);
        }
        // Only a start of MainActivity is followed, recursively; it is taken from the launched
        // activity's started queue.
        Intent next = shadowOf(last).getNextStartedActivity();
        if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            launch(MainActivity.class, next);
        }
    }

    private static void policyState(ru.galritor.sport_app.PolitikaZdorovya screen) {
        String[] vis = {"visible", "invisible", "gone"};
        // The visibility constants are 0, 4 and 8, so dividing by 4 indexes visible, invisible and
        // gone.
        System.out.println("page " + vis[screen.webView.getVisibility() / 4] + ", spinner " + vis[screen.progressBar.getVisibility() / 4]
                + ", error panel " + vis[screen.errorLayout.getVisibility() / 4] + ", last load " + shadowOf(screen.webView).getLastLoadedUrl()
                + (screen.isFinishing() ? ", finishing" : ""));
    }

    private static void putExtras(Intent intent, JSONObject o) throws Exception {
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String key = k.next();
            Object v = o.get(key);
            // Unlike prefs, other numbers such as 1.5 are put as strings.
            if (v instanceof Boolean) intent.putExtra(key, (Boolean) v);
            else if (v instanceof Integer) intent.putExtra(key, (Integer) v);
            else if (v instanceof Long) intent.putExtra(key, (Long) v);
            else intent.putExtra(key, v.toString());
        }
    }

    private static void idle() {
        // Runs only main-looper tasks that are already due; delayed ones wait for a wait line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last picked file's "put", for `$put` in a later call's arguments. */
    private static String lastPut = "";

    private static String reply(a8.j r) {
        // A reply map with a non-null put is remembered for $put in later call lines.
        if (r.value instanceof Map && ((Map<?, ?>) r.value).get("put") != null) {
            lastPut = (String) ((Map<?, ?>) r.value).get("put");
        }
        switch (r.state) {
            case "ok": return "ok " + json(r.value);
            case "error": return "error " + r.code + " " + r.message;
            case "noHandler": return "no handler registered for this channel";
            // Any state other than these three is printed as it is.
            default: return r.state;
        }
    }

    /** JSON as Flutter's codec decodes it: Integer for small ints, Long, Double, Boolean, String, ArrayList, HashMap. */
    static Object parse(String text) throws Exception {
        return decode(new JSONTokener(text).nextValue());
    }

    private static Object decode(Object v) throws Exception {
        if (v instanceof JSONObject) {
            Map<String, Object> m = new HashMap<>();
            for (Iterator<String> k = ((JSONObject) v).keys(); k.hasNext(); ) {
                String key = k.next();
                m.put(key, decode(((JSONObject) v).get(key)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                l.add(decode(((JSONArray) v).get(i)));
            }
            return l;
        }
        // JSON null becomes Java null at any depth, e.g. [1,null] gives a list of 1 and null;
        // other values pass through unchanged.
        return v == JSONObject.NULL ? null : v;
    }

    static String json(Object o) {
        // Strings are quoted directly, since wrap alone would leave them unquoted. Escaped slashes
        // are undone so paths and URIs print as written, e.g. "a/b" rather than "a\/b".
        return (o == null ? "null" : o instanceof String ? JSONObject.quote((String) o) : String.valueOf(JSONObject.wrap(o))).replace("\\/", "/");
    }
}
