package ru.galritor.sport_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The OS side of the pickers under Robolectric: the rows a contact pick or a document pick returns a URI to
 * (contacts' phone data: data1, display_name; a document: _display_name, _size and its bytes).
 */
public class PickedRows extends ContentProvider {
    public static final String DOCUMENTS = "ru.galritor.test.dokumenty";
    private static final Map<Uri, Map<String, Object>> rows = new HashMap<>();
    private static int next;

    /** Registers the provider for both authorities (Robolectric forgets providers between tests). */
    public static void install() {
        Robolectric.setupContentProvider(PickedRows.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(PickedRows.class, DOCUMENTS);
    }

    public static Uri contact(String name, String number) {
        Uri uri = Uri.parse("content://" + ContactsContract.AUTHORITY + "/data/" + (++next));
        Map<String, Object> row = new HashMap<>();
        row.put("data1", number);
        row.put("display_name", name);
        rows.put(uri, row);
        return uri;
    }

    /** A document; size null leaves the _size column empty, as some providers do. */
    public static Uri document(String name, byte[] content, Long size) {
        Uri uri = Uri.parse("content://" + DOCUMENTS + "/document/" + (++next));
        Map<String, Object> row = new HashMap<>();
        row.put("_display_name", name);
        row.put("_size", size);
        rows.put(uri, row);
        // The bytes are served by Robolectric's resolver (a provider's file descriptors fail to close on Java 17).
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(content));
        return uri;
    }

    public static Uri document(String name, byte[] content) {
        return document(name, content, (long) content.length);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Map<String, Object> row = rows.get(uri);
        if (row != null) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
