// Host stand-in for the Health Connect service, which Robolectric does not publish: a Robolectric shadow of
// HealthConnectManager (enabled in src/test/resources/robolectric.properties together with
// HealthServicePublisher, which makes getSystemService return a manager). readRecords answers from the records
// put here: the request's record type, start times in [start, end) as the service filters, oldest first, pages
// of the request's page size (at most maxPageSize), the page token being the index of the next record. Records
// keep the data origin and device they were built with. A failure set with failWith answers every read with it;
// setAvailable(false) publishes no service at all; reset() puts back an empty, available service (its
// state is static and outlives a test, so tests call it).
package healthhost;

import android.health.connect.HealthConnectException;
import android.health.connect.HealthConnectManager;
import android.health.connect.ReadRecordsRequest;
import android.health.connect.ReadRecordsRequestUsingFilters;
import android.health.connect.ReadRecordsResponse;
import android.health.connect.TimeInstantRangeFilter;
import android.health.connect.datatypes.InstantRecord;
import android.health.connect.datatypes.IntervalRecord;
import android.health.connect.datatypes.Record;
import android.os.OutcomeReceiver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = HealthConnectManager.class, minSdk = 34, isInAndroidSdk = false)
public class HealthConnectHost {
    private static final List<Record> records = new ArrayList<>();
    private static int maxPageSize = 5000;
    private static HealthConnectException failure;
    static volatile boolean available = true;

    public static synchronized void put(Record... added) {
        records.addAll(Arrays.asList(added));
    }

    public static synchronized void setMaxPageSize(int size) {
        maxPageSize = size;
    }

    public static synchronized void failWith(HealthConnectException error) {
        failure = error;
    }

    public static void setAvailable(boolean published) {
        available = published;
    }

    public static synchronized void reset() {
        records.clear();
        maxPageSize = 5000;
        failure = null;
        available = true;
    }

    @Implementation
    protected <T extends Record> void readRecords(ReadRecordsRequest<T> request, Executor executor,
            OutcomeReceiver<ReadRecordsResponse<T>, HealthConnectException> callback) {
        HealthConnectException error;
        List<T> page;
        long next;
        synchronized (HealthConnectHost.class) {
            error = failure;
            ReadRecordsRequestUsingFilters<T> filters = (ReadRecordsRequestUsingFilters<T>) request;
            TimeInstantRangeFilter range = (TimeInstantRangeFilter) filters.getTimeRangeFilter();
            List<T> matching = new ArrayList<>();
            for (Record record : records) {
                Instant start = startOf(record);
                if (filters.getRecordType().isInstance(record)
                        && !start.isBefore(range.getStartTime()) && start.isBefore(range.getEndTime())) {
                    matching.add(filters.getRecordType().cast(record));
                }
            }
            matching.sort(Comparator.comparing(HealthConnectHost::startOf));
            int from = filters.getPageToken() == -1 ? 0 : (int) filters.getPageToken();
            int to = Math.min(from + Math.min(filters.getPageSize(), maxPageSize), matching.size());
            page = new ArrayList<>(matching.subList(from, to));
            next = to < matching.size() ? to : -1;
        }
        executor.execute(() -> {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onResult(new ReadRecordsResponse<>(page, next));
            }
        });
    }

    private static Instant startOf(Record record) {
        return record instanceof IntervalRecord ? ((IntervalRecord) record).getStartTime() : ((InstantRecord) record).getTime();
    }
}
