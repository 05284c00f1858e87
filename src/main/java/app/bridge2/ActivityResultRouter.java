/*
 * Routes one asynchronous result to the object that asked for it, with the kind fixed at
 * construction choosing both how the incoming Object and how target are cast. Kinds 0 and 1 read
 * the URI returned in an activity result through the activity's ContentResolver, kind 2 turns an
 * AuthResult into a map, and any other kind reports a Set of granted Health Connect permissions.
 * Kinds 0 to 2 answer by calling deliver with a map whose itog key names the outcome, while the
 * default kind answers the handler's pendingResult with a Boolean. A kind paired with the wrong
 * target type fails with ClassCastException.
 */
package app.bridge2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

import ru.galritor.sport_app.MainActivity;

import activity.ActivityResult;
import activity.ActivityResultListener;
import auth.AuthCancelled;
import auth.AuthError;
import auth.AuthResult;
import auth.AuthSuccess;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import files.DocumentPicker;
import health.HealthPermissionHandler;
import kotlin.io.CloseableKt;
import results.ResultSink;
import speech.CallbackTask;
import kotlin.Pair;

public final class ActivityResultRouter implements ActivityResultListener {
    /**
     * Selects the branch in onActivityResult: 0, 1 and 2 have their own cases and every other
     * value takes the health-permission branch.
     */
    public final int kind;
    /**
     * Cast per kind: ResultRelay for 0 and 2, DocumentPicker for 1, HealthPermissionHandler
     * otherwise.
     */
    public final Object target;

    public ActivityResultRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                ResultRelay relay = (ResultRelay) this.target;
                ActivityResult act = (ActivityResult) obj;
                int resultCode = act.resultCode;
                Intent resultData = act.data;
                Uri contactUri = resultData != null ? resultData.getData() : null;
                // A cancelled pick or a missing URI is reported as "otmena".
                if (resultCode == Activity.RESULT_OK && contactUri != null) {
                    try {
                        // Only two columns are requested, so index 0 is data1 and index 1 is
                        // display_name in the reads below; only the first row is used.
                        Cursor query = relay.activity.getContentResolver().query(contactUri, new String[]{"data1", "display_name"}, null, null, null);
                        if (query != null) {
                            try {
                                if (query.moveToFirst()) {
                                    Pair pair = new Pair("itog", "kontakt");
                                    String string = query.getString(0);
                                    // Null column values become empty strings, so nomer and imya
                                    // are always non-null strings in the kontakt map.
                                    if (string == null) {
                                        string = "";
                                    }
                                    Pair pair2 = new Pair("nomer", string);
                                    String string2 = query.getString(1);
                                    relay.deliver(MapsKt.mapOf(pair, pair2, new Pair("imya", string2 != null ? string2 : "")));
                                    // The cursor is closed on this success path because the return
                                    // skips the close below.
                                    query.close();
                                    return;
                                }
                                query.close();
                            } catch (Throwable th) {
                                // If reading the row throws, closeFinally closes the cursor while
                                // keeping th as the primary exception; the rethrow then reaches
                                // the outer catch, which turns any Exception into oshibka, while
                                // an Error still propagates.
                                try {
                                    throw th;
                                } catch (Throwable th2) {
                                    CloseableKt.closeFinally(query, th);
                                    throw th2;
                                }
                            }
                        }
                        // Reached when the query returns null or an empty cursor.
                        relay.deliver(MapsKt.mapOf(new Pair("itog", "oshibka")));
                        return;
                    } catch (Exception unused) {
                        relay.deliver(MapsKt.mapOf(new Pair("itog", "oshibka")));
                        return;
                    }
                }
                relay.deliver(MapsKt.mapOf(new Pair("itog", "otmena")));
                return;
            case 1:
                DocumentPicker fileHandler = (DocumentPicker) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                int code = activityResult.resultCode;
                Intent fileData = activityResult.data;
                Uri fileUri = fileData != null ? fileData.getData() : null;
                // -1 is Activity.RESULT_OK; any other code or a missing URI answers otmena.
                if (code != -1 || fileUri == null) {
                    fileHandler.deliver(MapsKt.mapOf(new Pair("itog", "otmena")));
                    return;
                }
                // Read the picked file's display name and size.
                Pair info;
                try {
                    // Requesting _display_name and _size fixes column indexes 0 and 1, and the
                    // isNull checks keep absent values as null rather than 0 or an empty string.
                    Cursor cursor = ((MainActivity) fileHandler.activity).getContentResolver().query(fileUri, new String[]{"_display_name", "_size"}, null, null, null);
                    if (cursor == null) {
                        info = new Pair(null, null);
                    } else {
                        try {
                            if (cursor.moveToFirst()) {
                                String displayName = cursor.isNull(0) ? null : cursor.getString(0);
                                Long fileSize = cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1));
                                info = new Pair(displayName, fileSize);
                            } else {
                                info = new Pair(null, null);
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                CloseableKt.closeFinally(cursor, th);
                                throw th2;
                            }
                        }
                        cursor.close();
                    }
                } catch (Exception unused) {
                    // A failed query degrades to an unknown name and size instead of aborting, so
                    // the file still goes on to the size check.
                    info = new Pair(null, null);
                }
                String str = (String) info.getFirst();
                Long size = (Long) info.getSecond();
                // An unknown size passes. Example: with maxSize 5000000, a size of 7340032 answers
                // bolshoy, while 4000000 or null goes on to the read.
                if (size == null || size.longValue() <= fileHandler.maxSize) {
                    final Uri uri = fileUri;
                    final String str2 = str;
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The URI, display name and a Handler on the main looper go to a CallbackTask
                    // on a new thread; this branch delivers nothing itself, so the answer comes
                    // from that task.
                    Thread thread = new Thread(new CallbackTask(fileHandler, uri, str2, handler));
                    thread.start();
                    return;
                }
                // razmer carries the rejected size as a Long.
                fileHandler.deliver(MapsKt.mapOf(new Pair("itog", "bolshoy"), new Pair("razmer", size)));
                return;
            case 2:
                ResultRelay relay2 = (ResultRelay) this.target;
                AuthResult itog = (AuthResult) obj;
                if (itog instanceof AuthSuccess) {
                    relay2.deliver(MapsKt.mapOf(new Pair("itog", "token"), new Pair("token", ((AuthSuccess) itog).token.value)));
                    return;
                }
                if (itog instanceof AuthError) {
                    // kod is set when the error's codes array contains connection.error, and sdk
                    // for any other error.
                    relay2.deliver(MapsKt.mapOf(new Pair("itog", "oshibka"), new Pair("kod", ArraysKt.contains(((AuthError) itog).error.codes, "connection.error") ? "set" : "sdk")));
                    return;
                } else if (itog instanceof AuthCancelled) {
                    relay2.deliver(MapsKt.mapOf(new Pair("itog", "otmena")));
                    return;
                } else {
                    // An AuthResult of any other subtype is answered as an sdk error, so every
                    // result gets an answer.
                    relay2.deliver(MapsKt.mapOf(new Pair("itog", "oshibka"), new Pair("kod", "sdk")));
                    return;
                }
            default:
                HealthPermissionHandler healthPermissionHandler = (HealthPermissionHandler) this.target;
                Set skhema = (Set) obj;
                // Makes the answer one-shot: once the flag is set, later callbacks return here
                // without touching pendingResult.
                if (healthPermissionHandler.permissionsReported) {
                    return;
                }
                // An empty set answers FALSE; any non-empty set answers TRUE, even if only some
                // permissions were granted.
                if (skhema.isEmpty()) {
                    ResultSink pending = healthPermissionHandler.pendingResult;
                    if (pending != null) {
                        pending.success(Boolean.FALSE);
                    }
                    Log.i("FLUTTER_HEALTH", "Health Connect permissions were not granted! Make sure to declare the required permissions in the AndroidManifest.xml file.");
                } else {
                    ResultSink pending = healthPermissionHandler.pendingResult;
                    if (pending != null) {
                        pending.success(Boolean.TRUE);
                    }
                    Log.i("FLUTTER_HEALTH", skhema.size() + " Health Connect permissions were granted!");
                    Log.i("FLUTTER_HEALTH", "Permissions granted: " + skhema);
                }
                // Set even when pendingResult was null, so a result that had no receiver is not
                // reported later.
                healthPermissionHandler.permissionsReported = true;
                return;
        }
    }
}
