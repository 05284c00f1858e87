/*
 * Exercises MainActivity's picker, file-open and sign-in paths from both ends. A call goes in
 * through callFromDart, and the activity's started-for-result intent is popped from Robolectric's
 * queue and answered with receiveResult. await then runs the main looper until the returned result
 * is done. PickedRows supplies the contact and document rows those answers point at, and start
 * registers it again for every run because Robolectric drops providers between tests. The checks
 * cover result maps, the intents the app starts, the copy kept under the cache's sertifikaty
 * folder, size limits, cancellation, a second pick while one is pending, and the paths otkryt
 * accepts.
 */
package ru.galritor.sport_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import androidx.core.content.FileProvider;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Contact pick, PDF pick and open, Yandex sign-in: Dart calls through MainActivity, the OS answers. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PickedRows.install();
        // FileProvider keeps its roots per authority for the process; each test has its own cache dir.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Sends the call as if from Dart and returns its result holder at once; value and state are
     * read only after await or an answer has run.
     */
    private a8.j call(String channel, String method, Object args) {
        return activity.hostEngine.c.w.callFromDart(channel, method, args);
    }

    /** The picker (or sign-in screen) the app started answers; returns the intent it was started with. */
    private Intent answer(int code, Intent data) {
        // getNextStartedActivityForResult removes the oldest unanswered start from the queue, so
        // each answer consumes exactly one picker. If the app started none, started is null and
        // the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult finds the request code that intent was started with and delivers
        // onActivityResult with that code, code and data, as the OS would.
        shadowOf(activity).receiveResult(started.intent, code, data);
        return started.intent;
    }

    /**
     * Idling alone runs only what is already queued on the main looper. The loop allows up to 500
     * sleeps of 5 ms, about 2.5 s, for a result that is not done yet, and idles after each sleep
     * so work posted meanwhile also runs.
     */
    private static Object await(a8.j r) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && !r.isDone(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the wait ran out or the call ended in an error, state is not ok and the assertion
        // stops the run here, instead of handing back a null value.
        assertEquals("ok", r.state);
        return r.value;
    }

    /**
     * Takes alternating String keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException. A HashMap is used so the comparison with result maps goes by
     * content, whatever Map type the app returns.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A PDF pick with these arguments answered with this document. */
    private Object pickPdf(Map<String, Object> args, Uri document) throws InterruptedException {
        // The order matters: the call starts the picker, and answer can only pop an intent that
        // has already been started.
        a8.j r = call("snapfit/pdf", "vybrat", args);
        answer(Activity.RESULT_OK, new Intent().setData(document));
        return await(r);
    }

    @Test
    public void contactPick() throws Exception {
        a8.j r = call("snapfit/kontakt", "vybrat", null);
        // The answered row carries data1 and display_name, which come back as nomer and imya.
        Intent started = answer(Activity.RESULT_OK, new Intent().setData(PickedRows.contact("Анна", "+79001234567")));
        assertEquals(Intent.ACTION_PICK, started.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, started.getData());
        assertEquals(map("itog", "kontakt", "nomer", "+79001234567", "imya", "Анна"), await(r));
    }

    @Test
    public void pdfPick() throws Exception {
        // The content is 16 bytes in UTF-8, well under maks 1000, so the pick is accepted.
        byte[] content = "%PDF-1.4 spravka".getBytes("UTF-8");
        a8.j r = call("snapfit/pdf", "vybrat", map("maks", 1000));
        Intent started = answer(Activity.RESULT_OK, new Intent().setData(PickedRows.document("spravka.pdf", content)));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.getAction());
        assertEquals("application/pdf", started.getType());
        Map<?, ?> result = (Map<?, ?>) await(r);
        assertEquals("fayl", result.get("itog"));
        assertEquals("spravka.pdf", result.get("imya"));
        // razmer comes back as a Long, so the expected length is cast to long. An Integer 16 would
        // not be equal to it.
        assertEquals((long) content.length, result.get("razmer"));
        File copy = new File((String) result.get("put"));
        // Canonical paths are compared, so a relative part or a symlink in the cache path does not
        // change the outcome.
        assertEquals(new File(activity.getCacheDir(), "sertifikaty").getCanonicalPath(), copy.getParentFile().getCanonicalPath());
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void pdfOpen() throws Exception {
        Map<?, ?> picked = (Map<?, ?>) pickPdf(map(), PickedRows.document("spravka.pdf", new byte[] {1, 2, 3}));
        // map() sends no maks, so the limit left over from earlier picks applies. Three bytes
        // passes any limit seen here.
        assertEquals("otkryt", await(call("snapfit/pdf", "otkryt", map("put", picked.get("put")))));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("ru.galritor.sport_app.sertifikaty", view.getData().getAuthority());
        // The mask keeps only the read-grant bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void yandexSignIn() throws Exception {
        a8.j r = call("snapfit/yandex", "voyti", null);
        answer(Activity.RESULT_OK, new Intent().putExtra(D1.a_2.EXTRA_TOKEN, "y0_token"));
        assertEquals(map("itog", "token", "token", "y0_token"), await(r));
    }

    @Test
    public void signInErrorsAndCancel() throws Exception {
        a8.j network = call("snapfit/yandex", "voyti", null);
        // A RESULT_OK answer that carries an error extra is still an error: connection.error
        // becomes kod set, and invalid_client under RESULT_CANCELED becomes kod sdk. Only a cancel
        // with no data gives otmena.
        answer(Activity.RESULT_OK, new Intent().putExtra(D1.a_2.EXTRA_ERROR, new String[] {"connection.error"}));
        assertEquals(map("itog", "oshibka", "kod", "set"), await(network));
        a8.j other = call("snapfit/yandex", "voyti", null);
        answer(Activity.RESULT_CANCELED, new Intent().putExtra(D1.a_2.EXTRA_ERROR, new String[] {"invalid_client"}));
        assertEquals(map("itog", "oshibka", "kod", "sdk"), await(other));
        a8.j cancelled = call("snapfit/yandex", "voyti", null);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(map("itog", "otmena"), await(cancelled));
    }

    @Test
    public void sizeLimit() throws Exception {
        byte[] hundred = new byte[100];
        // Exactly 100 bytes at maks 100 is accepted, so the limit is inclusive. At 101 the answer
        // is bolshoy, with razmer taken from the provider's _size.
        assertEquals("fayl", ((Map<?, ?>) pickPdf(map("maks", 100), PickedRows.document("a.pdf", hundred))).get("itog"));
        assertEquals(map("itog", "bolshoy", "razmer", 101L), pickPdf(map("maks", 100), PickedRows.document("b.pdf", new byte[101])));
        // A missing "maks" keeps the last limit; a size the provider does not know is checked while copying.
        assertEquals(map("itog", "bolshoy", "razmer", 101L), pickPdf(map(), PickedRows.document("c.pdf", new byte[101], null)));
        File folder = new File(activity.getCacheDir(), "sertifikaty");
        // One entry remains, so the rejected picks leave no copy in the folder.
        assertEquals(1, folder.list().length);
        // Reading stops at the first 64 KiB chunk past the limit, so razmer counts the bytes read.
        assertEquals(map("itog", "bolshoy", "razmer", 131072L), pickPdf(map("maks", 100000), PickedRows.document("d.pdf", new byte[200000], null)));
        // With maks 100000 and 64 KiB chunks, 65536 bytes are still under the limit and 131072 are
        // over it, so the copy stops there and is not kept.
        assertEquals(1, folder.list().length);
    }

    @Test
    public void cancelledAndEmptyPicks() throws Exception {
        a8.j contact = call("snapfit/kontakt", "vybrat", null);
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(map("itog", "otmena"), await(contact));
        a8.j pdf = call("snapfit/pdf", "vybrat", map());
        // RESULT_OK with an intent that has no data URI is treated like a cancel, not an error.
        answer(Activity.RESULT_OK, new Intent());
        assertEquals(map("itog", "otmena"), await(pdf));
        // A contact URI that resolves to no row, and an empty document, are errors.
        a8.j gone = call("snapfit/kontakt", "vybrat", null);
        // PickedRows numbers its URIs from 1 with a pre-increment, so data/0 never has a row and
        // the query returns an empty cursor.
        answer(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://" + ContactsContract.AUTHORITY + "/data/0")));
        assertEquals(map("itog", "oshibka"), await(gone));
        assertEquals(map("itog", "oshibka"), pickPdf(map(), PickedRows.document("pusto.pdf", new byte[0])));
    }

    @Test
    public void secondPickAnswersThePendingOne() throws Exception {
        a8.j first = call("snapfit/kontakt", "vybrat", null);
        // Taken here, before the second call, so this request code belongs to the first picker and
        // the later answer() pops the second one. The late reply below has to go through
        // onActivityResult directly for the same reason.
        ShadowActivity.IntentForResult firstPicker = shadowOf(activity).getNextStartedActivityForResult();
        a8.j second = call("snapfit/kontakt", "vybrat", null);
        assertEquals(map("itog", "otmena"), await(first));
        // Starting a second pick answers the pending one with otmena and leaves the new call
        // waiting for its own picker.
        assertEquals("pending", second.state);
        // The first picker's late answer reaches nobody; the second one's reaches the second call.
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, firstPicker.requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().setData(PickedRows.contact("A", "1"))));
        assertEquals("pending", second.state);
        answer(Activity.RESULT_OK, new Intent().setData(PickedRows.contact("Борис", "2")));
        assertEquals(map("itog", "kontakt", "nomer", "2", "imya", "Борис"), await(second));
    }

    @Test
    public void openOnlyInsideTheFolder() throws Exception {
        File outside = new File(activity.getCacheDir(), "drugoe.pdf");
        Files.write(outside.toPath(), new byte[] {1});
        File folder = new File(activity.getCacheDir(), "sertifikaty");
        folder.mkdirs();
        // Five paths are rejected: a file beside the folder, the same file reached through .., the
        // folder itself, a missing file inside it, and a blank string.
        for (String put : Arrays.asList(outside.getPath(), folder.getPath() + "/../drugoe.pdf", folder.getPath(), folder.getPath() + "/net.pdf", " ")) {
            // The path is the assertion message, so a failure names the case that slipped through.
            assertEquals(put, "oshibka", await(call("snapfit/pdf", "otkryt", map("put", put))));
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noAppToHandle() throws Exception {
        Map<?, ?> picked = (Map<?, ?>) pickPdf(map(), PickedRows.document("spravka.pdf", new byte[] {1}));
        // The pick runs first because this switch makes Robolectric's startActivity throw
        // ActivityNotFoundException when nothing resolves the intent, which would also block the
        // picker.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(map("itog", "net_spiska"), await(call("snapfit/kontakt", "vybrat", null)));
        assertEquals("net_prilozheniya", await(call("snapfit/pdf", "otkryt", map("put", picked.get("put")))));
    }
}
