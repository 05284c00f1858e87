package app.bridge2;

import java.util.Map;

import app.util.Helpers;

import kotlin.collections.MapsKt;

import kotlin.Pair;

/**
 * The Health Connect read that CallbackDispatcher kind 20 hands to ExecutorHolder's thread. The read
 * runs here, and the reply is given on the main thread through the holder's handler. A timeout, an
 * empty response or any other failure of the paged read becomes an "oshibka" map with its message.
 */
public final class HealthReadTask implements Runnable {
    public final ExecutorHolder holder;
    public final String type;
    public final long startMillis;
    public final long endMillis;
    public final a8.j result;

    public HealthReadTask(ExecutorHolder holder, String type, long startMillis, long endMillis, a8.j result) {
        this.holder = holder;
        this.type = type;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.result = result;
    }

    @Override
    public final void run() {
        Map map;
        try {
            map = Helpers.readHealthRecords(this.holder.context, this.type, this.startMillis, this.endMillis);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            map = MapsKt.mapOf(new Pair("itog", "oshibka"), new Pair("tekst", String.valueOf(ex.getMessage())));
        } catch (Exception ex) {
            map = MapsKt.mapOf(new Pair("itog", "oshibka"), new Pair("tekst", String.valueOf(ex.getMessage())));
        }
        final Map answer = map;
        this.holder.mainHandler.post(() -> this.result.c(answer));
    }
}
