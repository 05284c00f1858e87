/*
 * Static helpers grouped in one class, most of them independent. The Health Connect read path runs
 * readHealthRecords → readAllPages (paged, blocking reads) → toResultMap (flat arrays plus lookup
 * tables). Other helpers decode serialized byte arrays into trigger sets and index sets, map ints
 * to scheduling enums and back, and compare values with null handling. The rest wrap encoder info
 * by device quirk, prepare coroutine continuations, and close open slot groups. No state is shared
 * between the methods.
 */
package app.util;

import compat.HealthErrors;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import messages.Messages;

import executors.CallbackExecutor;

import support.Logger;

import android.content.Context;
import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.ReadRecordsRequest;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.DataOrigin;
import android.health.connect.datatypes.Device;
import android.health.connect.datatypes.IntervalRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.StepsRecord;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import androidx.camera.video.internal.compat.quirk.MediaCodecInfoReportIncorrectInfoQuirk;

import text.Strings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import quirks.Quirks;

import work.BackoffPolicy;
import work.ContentUriTrigger;
import work.NetworkType;
import work.OutOfQuotaPolicy;
import work.State;

import encoder.VideoEncoderInfo;

import records.RecordRequests;
import errors.HealthReadException;

import filters.TimeFilters;

import requests.RequestHelpers;

import exceptions.ExceptionMessages;

import app.bridge2.HealthValueMapper;
import app.bridge2.ReadRecordsCallback;


import slots.GroupCursor;
import slots.NodeApplier;

import kotlin.Pair;

import network.IndexSet;
import network.IndexSetFactory;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import continuations.ContextContinuation;
import continuations.RestrictedContinuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import suspend.IntrinsicContinuation;


import pages.RecordPage;

import device.DeviceKey;

/**
 * Abstract and holding only static members, so it is used through its methods and is not
 * instantiated directly.
 */
public abstract class Helpers {
    /**
     * Bounds are checked before order, so (-1, -3, 10) gives IndexOutOfBoundsException, not
     * IllegalArgumentException. An empty range such as (10, 10, 10) passes.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(Messages.format(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * Every returned map has key "itog": "net_api" when the service is absent, "ok" on success
     * (via toResultMap), or "oshibka" for an unknown type or a HealthConnectException.
     * InterruptedException from the per-page wait is thrown to the caller.
     */
    public static Map readHealthRecords(Context context, String type, long startMillis, long endMillis) throws InterruptedException {
        // Page count 0 lets an empty time range still produce an "ok" map with zero-length arrays.
        RecordPage emptyPage = new RecordPage(CollectionsKt.emptyList(), 0, 12);
        // getSystemService may return null or an unrelated object; the instanceof check folds both
        // cases into null.
        Object recordPage = context.getSystemService("healthconnect");
        if (!(recordPage instanceof HealthConnectManager)) {
            recordPage = null;
        }
        HealthConnectManager healthconnectmanager = (HealthConnectManager) recordPage;
        if (healthconnectmanager == null) {
            return MapsKt.mapOf(new Pair("itog", "net_api"));
        }
        // No request is made for an empty or reversed range, e.g. start = end = 1000 returns "ok"
        // with "stranic" 0.
        if (endMillis <= startMillis) {
            return Helpers.toResultMap(emptyPage, new HealthValueMapper(0));
        }

        Instant instant = Instant.ofEpochMilli(startMillis);
        Instant instant2 = Instant.ofEpochMilli(endMillis);
        try {
            // The match is case-sensitive, so "steps" falls through to the unknown-type result.
            if (type.equals("STEPS")) {
                Class stepsrecord = StepsRecord.class;
                Intrinsics.checkNotNull(instant);
                Intrinsics.checkNotNull(instant2);
                // The mapper turns each record into the number stored in "znachenie".
                return Helpers.toResultMap(Helpers.readAllPages(healthconnectmanager, stepsrecord, instant, instant2), new HealthValueMapper(1));
            }
            if (type.equals("ACTIVE_ENERGY_BURNED")) {
                Class activecaloriesburnedrecord = ActiveCaloriesBurnedRecord.class;
                Intrinsics.checkNotNull(instant);
                Intrinsics.checkNotNull(instant2);
                return Helpers.toResultMap(Helpers.readAllPages(healthconnectmanager, activecaloriesburnedrecord, instant, instant2), new HealthValueMapper(2));
            }
            // The "tekst" value ends with the rejected type string.
            return MapsKt.mapOf(new Pair("itog", "oshibka"), new Pair("tekst", "\u043d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u044b\u0439 \u0442\u0438\u043f " + type));
        } catch (HealthConnectException ex) {
            // Records already fetched from earlier pages are discarded; the map carries the error
            // code under "kod" and the exception text under "tekst".
            return MapsKt.mapOf(new Pair("itog", "oshibka"), new Pair("kod", HealthErrors.code(ex)), new Pair("tekst", ExceptionMessages.of(ex)));
        }
    }

    /**
     * Both parts are lowercased with Locale.US so the key does not depend on the device locale,
     * e.g. "ABC" gives ("sprd", "abc").
     */
    public static DeviceKey sprdDeviceKey(String name) {
        Locale locale = Locale.US;
        Intrinsics.checkNotNullExpressionValue(locale, "US");
        String vendor = "sprd".toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(vendor, "toLowerCase(...)");
        String lowered = name.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowered, "toLowerCase(...)");
        return new DeviceKey(vendor, lowered);
    }

    /**
     * Returns an empty set for empty input without opening an ObjectInputStream, which would fail
     * on zero bytes for lack of a stream header.
     */
    public static final LinkedHashSet byteArrayToTriggers(byte[] bytes) throws IOException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        LinkedHashSet uris = new LinkedHashSet();
        if (bytes.length == 0) {
            return uris;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        try {
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                try {
                    // Layout: entry count, then a URI string and a flag for each entry
                    int count = objectInputStream.readInt();
                    for (int k = 0; k < count; k++) {
                        Uri uri = Uri.parse(objectInputStream.readUTF());
                        boolean readBoolean = objectInputStream.readBoolean();
                        Intrinsics.checkNotNull(uri);
                        // LinkedHashSet keeps triggers in the order they were written.
                        uris.add(new ContentUriTrigger(readBoolean, uri));
                    }
                } catch (Throwable ex) {
                    // closeFinally closes the stream and attaches any close failure to ex as
                    // suppressed before ex is rethrown.
                    CloseableKt.closeFinally(objectInputStream, ex);
                    throw ex;
                }
                objectInputStream.close();
            } catch (IOException ex) {
                // An IOException mid-read, such as truncated data, is printed and the triggers
                // read so far are still returned.
                ex.printStackTrace();
            }
        } catch (Throwable ex) {
            CloseableKt.closeFinally(byteArrayInputStream, ex);
            throw ex;
        }
        byteArrayInputStream.close();
        return uris;
    }

    /**
     * Below API 28, or for empty input, an IndexSet(null) is returned without reading anything.
     */
    public static final IndexSet byteArrayToIndexSet(byte[] bytes) throws IOException {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        // Layout: a count followed by that many ints for the first array, then the same for the
        // second; a negative count throws NegativeArraySizeException.
        if (Build.VERSION.SDK_INT >= 28 && bytes.length != 0) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            IndexSet indexSet;
            try {
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                try {
                    int firstCount = objectInputStream.readInt();
                    int[] firstValues = new int[firstCount];
                    for (int i = 0; i < firstCount; i++) {
                        firstValues[i] = objectInputStream.readInt();
                    }
                    int secondCount = objectInputStream.readInt();
                    int[] secondValues = new int[secondCount];
                    for (int i = 0; i < secondCount; i++) {
                        secondValues[i] = objectInputStream.readInt();
                    }
                    // The factory takes the second array first. Unlike byteArrayToTriggers, read
                    // errors here propagate to the caller.
                    indexSet = IndexSetFactory.create(secondValues, firstValues);
                } catch (Throwable ex) {
                    CloseableKt.closeFinally(objectInputStream, ex);
                    throw ex;
                }
                objectInputStream.close();
            } catch (Throwable ex) {
                CloseableKt.closeFinally(byteArrayInputStream, ex);
                throw ex;
            }
            byteArrayInputStream.close();
            return indexSet;
        }
        return new IndexSet(null);
    }

    /**
     * Needs at least one selector. Selectors are applied in order, and later ones only break ties
     * left by earlier ones.
     */
    public static Comparator compareBy(Function1... selectors) {
        if (selectors.length <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return ComparisonsKt.compareBy(selectors);
    }

    /**
     * Null sorts before any value; the same reference, including two nulls, compares equal without
     * calling compareTo.
     */
    public static int compareValues(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    public static Comparable minOf(Instant instant, Comparable comparable) {
        Intrinsics.checkNotNullParameter(instant, "a");
        Intrinsics.checkNotNullParameter(comparable, "b");
        // On a tie the first argument is returned; b must be an Instant or the cast throws
        // ClassCastException.
        return instant.compareTo((Instant) comparable) <= 0 ? instant : comparable;
    }

    /**
     * Builds parallel arrays indexed by record position, plus deduplicated source and device lists
     * that the "ist" and "ustr" arrays index into. For example, packages p, q, p give "istochniki"
     * [p, q] and "ist" [0, 1, 0]. Each record must be an IntervalRecord.
     */
    public static Map toResultMap(RecordPage page, Function1 function1) {
        List records = (List) page.records;
        int index = 0;
        int size = records.size();
        long[] starts = new long[size];
        long[] ends = new long[size];
        double[] values = new double[size];
        int[] sourceIndexes = new int[size];
        int[] deviceIndexes = new int[size];
        ArrayList sources = new ArrayList();
        HashMap sourceIds = new HashMap();
        ArrayList devices = new ArrayList();
        HashMap deviceIds = new HashMap();
        for (Object item : records) {
            IntervalRecord record = (IntervalRecord) item;
            starts[index] = record.getStartTime().toEpochMilli();
            ends[index] = record.getEndTime().toEpochMilli();
            values[index] = ((Number) function1.invoke(record)).doubleValue();
            Metadata metadata = record.getMetadata();
            Intrinsics.checkNotNullExpressionValue(metadata, "getMetadata(...)");
            DataOrigin dataOrigin = metadata.getDataOrigin();
            String packageName = dataOrigin != null ? dataOrigin.getPackageName() : null;
            // A record with no origin package is grouped under "", which becomes a source entry of
            // its own.
            if (packageName == null) {
                packageName = "";
            }
            // Each distinct source package gets the next index
            Object obj = sourceIds.get(packageName);
            if (obj == null) {
                sources.add(packageName);
                obj = Integer.valueOf(sources.size() - 1);
                sourceIds.put(packageName, obj);
            }
            sourceIndexes[index] = ((Number) obj).intValue();
            Device device = metadata.getDevice();
            Intrinsics.checkNotNullExpressionValue(device, "getDevice(...)");
            int type = device.getType();
            String manufacturer = device.getManufacturer();
            if (manufacturer == null) {
                manufacturer = "";
            }
            String model = device.getModel();
            if (model == null) {
                model = "";
            }
            // The device key is type|manufacturer|model|recordingMethod. '|' inside a field
            // becomes a space and fields are trimmed and cut to 40 chars, so the separators stay
            // unambiguous. E.g. type 1, manufacturer " a|b ", null model, method 2 gives "1|a
            // b||2".
            String string = type + "|" + StringsKt.take(StringsKt.trim(StringsKt.replace(manufacturer, '|', ' ', false)).toString(), 40) + "|" + StringsKt.take(StringsKt.trim(StringsKt.replace(model, '|', ' ', false)).toString(), 40) + "|" + metadata.getRecordingMethod();
            Object obj2 = deviceIds.get(string);
            if (obj2 == null) {
                devices.add(string);
                obj2 = Integer.valueOf(devices.size() - 1);
                deviceIds.put(string, obj2);
            }
            deviceIndexes[index] = ((Number) obj2).intValue();
            index++;
        }
        // Array values are primitive arrays of equal length, one slot per record; "stranic" is the
        // number of pages read.
        return MapsKt.mapOf(new Pair("itog", "ok"), new Pair("stranic", page.pageCount), new Pair("istochniki", sources), new Pair("ustroystva", devices), new Pair("ot", starts), new Pair("po", ends), new Pair("znachenie", values), new Pair("ist", sourceIndexes), new Pair("ustr", deviceIndexes));
    }

    /**
     * Info that is already wrapped is reused. Otherwise it is wrapped when the quirk is present,
     * or when a size is given that the encoder reports as unsupported.
     */
    public static VideoEncoderInfo wrapEncoderInfo(VideoEncoderInfo encoderInfo, Size size) {
        if (!(encoderInfo instanceof WrappedEncoderInfo)) {
            boolean wrap = true;
            if (Quirks.INSTANCE.get(MediaCodecInfoReportIncorrectInfoQuirk.class) == null) {
                // Without the quirk only sizes the encoder rejects need the wrapper
                if (size == null || encoderInfo.isSizeSupported(size.getWidth(), size.getHeight())) {
                    wrap = false;
                } else {
                    Logger.warn("VideoEncoderInfoWrapper", "Detected that the device does not support a size " + size + " that should be valid in widths/heights = " + encoderInfo.getSupportedWidths() + "/" + encoderInfo.getSupportedHeights());
                }
            }
            if (wrap) {
                encoderInfo = new WrappedEncoderInfo(encoderInfo);
            }
        }
        // The size is added even when the info was wrapped before, so repeated calls add the same
        // size again.
        if (size != null && (encoderInfo instanceof WrappedEncoderInfo)) {
            ((WrappedEncoderInfo) encoderInfo).extraSizes.add(size);
        }
        return encoderInfo;
    }

    /**
     * Each page request is rebuilt with the same time range, and -1 stands for no page token.
     * Records from all pages are collected into one list.
     */
    public static RecordPage readAllPages(HealthConnectManager healthconnectmanager, Class clazz, Instant instant, Instant instant2) throws InterruptedException {
        ArrayList records = new ArrayList();
        int pages = 0;
        long pageToken = -1;
        // Follows page tokens until the last page, at most 300 pages
        do {
            ReadRecordsRequestUsingFilters.Builder readrecordsrequestusingfilters_builder = RequestHelpers.withPageSize(RecordRequests.builderFor(clazz).setTimeRangeFilter(TimeFilters.builder().setStartTime(instant).setEndTime(instant2).build()));
            Intrinsics.checkNotNullExpressionValue(readrecordsrequestusingfilters_builder, "setPageSize(...)");
            if (pageToken != -1) {
                RecordRequests.setPageToken(readrecordsrequestusingfilters_builder, pageToken);
            }
            ReadRecordsRequestUsingFilters readrecordsrequestusingfilters = readrecordsrequestusingfilters_builder.build();
            Intrinsics.checkNotNullExpressionValue(readrecordsrequestusingfilters, "build(...)");
            // readRecords answers on the executor through the callback, which receives the latch
            // and both references; this thread blocks on the latch and then reads the references.
            CountDownLatch countdownlatch = new CountDownLatch(1);
            AtomicReference responseRef = new AtomicReference(null);
            AtomicReference errorRef = new AtomicReference(null);
            healthconnectmanager.readRecords((ReadRecordsRequest) readrecordsrequestusingfilters, new CallbackExecutor(3), new ReadRecordsCallback(responseRef, countdownlatch, errorRef));
            // The 30-second limit applies per page, so a full read can block up to 300 × 30 s.
            if (!countdownlatch.await(30L, TimeUnit.SECONDS)) {
                throw new HealthReadException("Health Connect \u043d\u0435 \u043e\u0442\u0432\u0435\u0442\u0438\u043b \u0437\u0430 30 \u0441", 0);
            }
            // The error reference is checked before the response, so a reported error wins over
            // any partial response.
            RequestHelpers.throwIfError(errorRef.get());
            ReadRecordsResponse readrecordsresponse = (ReadRecordsResponse) responseRef.get();
            if (readrecordsresponse == null) {
                throw new HealthReadException("\u043f\u0443\u0441\u0442\u043e\u0439 \u043e\u0442\u0432\u0435\u0442 Health Connect", 0);
            }
            records.addAll(readrecordsresponse.getRecords());
            pageToken = readrecordsresponse.getNextPageToken();
            pages++;
        } while (pageToken != -1 && pages < 300);
        return new RecordPage(records, pages, 12);
    }

    /**
     * Only 0 and 1 are accepted; any other value throws with the value in the message.
     */
    public static final BackoffPolicy intToBackoffPolicy(int value) {
        switch (value) {
            case 0:
                return BackoffPolicy.EXPONENTIAL;
            case 1:
                return BackoffPolicy.LINEAR;
            default:
                throw new IllegalArgumentException(Strings.wrap(value, "Could not convert ", " to BackoffPolicy"));
        }
    }

    public static final NetworkType intToNetworkType(int value) {
        switch (value) {
            case 0:
                return NetworkType.NOT_REQUIRED;
            case 1:
                return NetworkType.CONNECTED;
            case 2:
                return NetworkType.UNMETERED;
            case 3:
                return NetworkType.NOT_ROAMING;
            case 4:
                return NetworkType.METERED;
            case 5:
                // Only known from API 30 on
                if (Build.VERSION.SDK_INT >= 30) {
                    return NetworkType.TEMPORARILY_UNMETERED;
                }
                // break leads to the shared throw after the switch.
                break;
            default:
                break;
        }
        throw new IllegalArgumentException(Strings.wrap(value, "Could not convert ", " to NetworkType"));
    }

    public static final OutOfQuotaPolicy intToOutOfQuotaPolicy(int value) {
        switch (value) {
            case 0:
                return OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            case 1:
                return OutOfQuotaPolicy.DROP_WORK_REQUEST;
            default:
                throw new IllegalArgumentException(Strings.wrap(value, "Could not convert ", " to OutOfQuotaPolicy"));
        }
    }

    /**
     * Accepts 0 to 5; other values throw IllegalArgumentException.
     */
    public static final State intToState(int value) {
        switch (value) {
            case 0:
                return State.ENQUEUED;
            case 1:
                return State.RUNNING;
            case 2:
                return State.SUCCEEDED;
            case 3:
                return State.FAILED;
            case 4:
                return State.BLOCKED;
            case 5:
                return State.CANCELLED;
            default:
                throw new IllegalArgumentException(Strings.wrap(value, "Could not convert ", " to State"));
        }
    }

    public static Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        // Only ContinuationImpl can supply an intercepted continuation; other continuations, or a
        // null intercepted result, return the input unchanged.
        ContinuationImpl continuationImpl = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        if (continuationImpl != null) {
            Continuation interceptedContinuation = continuationImpl.intercepted();
            if (interceptedContinuation != null) {
                return interceptedContinuation;
            }
        }
        return continuation;
    }

    /**
     * Closes groups until index lies strictly inside the current parent group (parent < index <
     * end) or both are at the root (0, 0). Each round skips to the end of the current group, moves
     * the applier up if the parent is a node, then ends the group.
     */
    public static final void closeGroupsUntil(GroupCursor cursor, NodeApplier applier, int index) {
        while (true) {
            int parent = cursor.parent;
            if (index > parent && index < cursor.end || parent == 0 && index == 0) {
                return;
            }
            cursor.skipToEnd();
            // The node check uses cursor.parent before endGroup changes it, so applier.up matches
            // the group being closed.
            if (cursor.isNode(cursor.parent)) {
                applier.up();
            }
            cursor.endGroup();
        }
    }

    /**
     * Returns the ordinal for ordinals 0 to 5.
     */
    public static final int stateToInt(State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        switch (state.ordinal()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                throw new HealthReadException();
        }
    }

    /**
     * Runs block with receiver and a continuation built from completion. An empty context gets
     * RestrictedContinuation; any other context gets ContextContinuation carrying that context.
     */
    public static Object callWithContinuation(Function2 block, Object receiver, Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        CoroutineContext context = completion.getContext();
        IntrinsicContinuation continuation = context == EmptyCoroutineContext.INSTANCE ? new RestrictedContinuation(completion) : new ContextContinuation(completion, context);
        // Verifies block is a two-argument function before it is invoked with two arguments.
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
        return block.invoke(receiver, continuation);
    }
}
