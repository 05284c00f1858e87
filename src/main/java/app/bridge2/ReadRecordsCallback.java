/*
 * Bridges the asynchronous Health Connect read callback to a waiting thread: the caller shares the
 * two AtomicReferences and the latch, and onResult or onError stores its value and then counts the
 * latch down. Storing before countDown matters because a thread returning from await is guaranteed
 * to see the stored value.
 */
package app.bridge2;

import android.health.connect.HealthConnectException;
import android.health.connect.ReadRecordsResponse;
import android.os.OutcomeReceiver;

import compat.HealthConnectErrors;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class ReadRecordsCallback implements OutcomeReceiver {
    public final AtomicReference result;
    public final CountDownLatch latch;
    public final AtomicReference error;

    public ReadRecordsCallback(AtomicReference result, CountDownLatch latch, AtomicReference error) {
        this.result = result;
        this.latch = latch;
        this.error = error;
    }

    public final void onError(Throwable th) {
        HealthConnectException isklyuchenie = HealthConnectErrors.wrap(th);
        this.error.set(isklyuchenie);
        this.latch.countDown();
    }

    public final void onResult(Object obj) {
        ReadRecordsResponse rezultat = (ReadRecordsResponse) obj;
        this.result.set(rezultat);
        this.latch.countDown();
    }
}
