/*
 * Checks the chitat method of the snapfit/health_zapisi channel, which reads Health Connect
 * records on a separate thread and replies through the main looper. Each test sets up the static
 * HealthConnectHost with records, a page size, a failure or availability, launches MainActivity
 * and calls chitat with a map of tip, ot and po. Replies are maps with an itog status. On success
 * they also hold parallel arrays with one entry per record, plus de-duplicated source and device
 * lists that ist and ustr index into. emptyHost resets the host after each test.
 */
package ru.galritor.sport_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.health.connect.HealthConnectException;
import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.DataOrigin;
import android.health.connect.datatypes.Device;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.units.Energy;
import android.os.Looper;
import healthhost.HealthConnectHost;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthReadTest {
    /**
     * Shared metadata with a source package, a watch device whose manufacturer contains a '|' and
     * a trailing space, and active recording.
     */
    private static final Metadata WATCH = new Metadata.Builder()
            .setDataOrigin(new DataOrigin.Builder().setPackageName("com.fit").build())
            .setDevice(new Device.Builder().setType(Device.DEVICE_TYPE_WATCH).setManufacturer("Acme|Co ").setModel("W1").build())
            .setRecordingMethod(Metadata.RECORDING_METHOD_ACTIVELY_RECORDED).build();

    /**
     * Every steps record lasts exactly one minute from its start.
     */
    private static StepsRecord steps(Metadata metadata, long start, long count) {
        return new StepsRecord.Builder(metadata, Instant.ofEpochMilli(start), Instant.ofEpochMilli(start + 60_000), count).build();
    }

    /** Dart calls snapfit/health_zapisi chitat; the reply comes from the read thread through the main looper. */
    private static a8.j chitat(MainActivity activity, Object... keysAndValues) throws InterruptedException {
        // Arguments come in key, value pairs; an odd count would throw.
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        a8.j r = activity.hostEngine.c.w.callFromDart("snapfit/health_zapisi", "chitat", args);
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper so the reply
        // posted from the read thread is delivered.
        for (int i = 0; i < 500 && !r.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(r.isDone());
        return r;
    }

    @After
    public void emptyHost() {
        // The host state is static, so records, page size, failures and availability would
        // otherwise leak into the next test.
        HealthConnectHost.reset();
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void stepsAreReadOverPagesAsParallelArrays() throws Exception {
        HealthConnectHost.setMaxPageSize(2);
        // The record at 9_000_000 starts at the end of the range and is left out. The other three
        // come back sorted by start, and three records at two per page take two pages.
        HealthConnectHost.put(steps(WATCH, 3_000_000, 500), steps(new Metadata.Builder().build(), 2_000_000, 42),
                steps(WATCH, 1_000_000, 7), steps(WATCH, 9_000_000, 1));
        Map<?, ?> m = (Map<?, ?>) chitat(launch(), "tip", "STEPS", "ot", 1_000_000L, "po", 9_000_000L).value;
        assertEquals("ok", m.get("itog"));
        assertEquals(2, m.get("stranic"));
        // Sources are de-duplicated in first-seen order, and default metadata gives an empty
        // package.
        assertEquals(Arrays.asList("com.fit", ""), m.get("istochniki"));
        // The '|' inside the manufacturer becomes a space and its trailing space is dropped;
        // default metadata gives 0|||0.
        assertEquals(Arrays.asList("1|Acme Co|W1|1", "0|||0"), m.get("ustroystva"));
        assertArrayEquals(new long[] {1_000_000, 2_000_000, 3_000_000}, (long[]) m.get("ot"));
        // Each po is the start plus the one-minute length.
        assertArrayEquals(new long[] {1_060_000, 2_060_000, 3_060_000}, (long[]) m.get("po"));
        assertArrayEquals(new double[] {7, 42, 500}, (double[]) m.get("znachenie"), 0);
        // The record with default metadata points at index 1 in both istochniki and ustroystva.
        assertArrayEquals(new int[] {0, 1, 0}, (int[]) m.get("ist"));
        assertArrayEquals(new int[] {0, 1, 0}, (int[]) m.get("ustr"));
    }

    @Test
    public void caloriesUnknownTypeEmptyRangeAndServiceErrors() throws Exception {
        // 250 000 calories come back as 250.0, so energy is reported in kilocalories.
        HealthConnectHost.put(new ActiveCaloriesBurnedRecord.Builder(WATCH, Instant.ofEpochMilli(5_000),
                Instant.ofEpochMilli(6_000), Energy.fromCalories(250_000)).build());
        MainActivity activity = launch();
        // ot and po go as Integer here and as Long in the steps test, and both forms are accepted.
        Map<?, ?> kcal = (Map<?, ?>) chitat(activity, "tip", "ACTIVE_ENERGY_BURNED", "ot", 0, "po", 10_000).value;
        assertArrayEquals(new double[] {250.0}, (double[]) kcal.get("znachenie"), 0);
        assertEquals(1, kcal.get("stranic"));

        // An unsupported tip gets an oshibka reply naming the type, not a channel error.
        Map<?, ?> unknown = (Map<?, ?>) chitat(activity, "tip", "HEART_RATE", "ot", 0, "po", 10_000).value;
        assertEquals("oshibka", unknown.get("itog"));
        assertEquals("неизвестный тип HEART_RATE", unknown.get("tekst"));

        // An empty range, with ot equal to po, still succeeds with zero pages and empty arrays.
        Map<?, ?> empty = (Map<?, ?>) chitat(activity, "tip", "STEPS", "ot", 10_000, "po", 10_000).value;
        assertEquals("ok", empty.get("itog"));
        assertEquals(0, empty.get("stranic"));
        assertEquals(0, ((long[]) empty.get("ot")).length);

        // The next read fails with this exception, and its code and message reach Dart as kod and
        // tekst.
        HealthConnectHost.failWith(new HealthConnectException(HealthConnectException.ERROR_SECURITY, "no permission"));
        Map<?, ?> failed = (Map<?, ?>) chitat(activity, "tip", "STEPS", "ot", 0, "po", 10_000).value;
        assertEquals("oshibka", failed.get("itog"));
        assertEquals(HealthConnectException.ERROR_SECURITY, failed.get("kod"));
        assertEquals("no permission", failed.get("tekst"));
    }

    @Test
    public void noServiceAndMissingArguments() throws Exception {
        // With the service unavailable a full request gets net_api, yet a request missing po still
        // gets the argument error, so arguments are checked first.
        HealthConnectHost.setAvailable(false);
        MainActivity activity = launch();
        assertEquals("net_api", ((Map<?, ?>) chitat(activity, "tip", "STEPS", "ot", 0, "po", 10_000).value).get("itog"));
        Map<?, ?> missing = (Map<?, ?>) chitat(activity, "tip", "STEPS", "ot", 0).value;
        assertEquals("oshibka", missing.get("itog"));
        assertEquals("нет аргументов", missing.get("tekst"));
        // Methods other than chitat are answered as not implemented.
        assertEquals("notImplemented", activity.hostEngine.c.w.callFromDart("snapfit/health_zapisi", "pisat", null).state);
    }
}
