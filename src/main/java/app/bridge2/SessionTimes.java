/*
 * Time calculations over session entries stored as JSONObject, with start and end read as
 * millisecond longs from "nachalo" and "konec". describeStatus builds a display label for the
 * current time. nextAlarmTime finds the next moment worth waking at, and earliestUpcoming picks
 * the entry to show next. The last two skip entries whose status is "propusk".
 */
package app.bridge2;

import app.bridge.TimeKeyFunction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import app.util.Helpers;
import app.function.SwitchFunction;
import text.TextConcat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public abstract class SessionTimes {
    public static final Set finishedStatuses = SetsKt.setOf(new String[]{"provedeno", "propusk"});

    public static String describeStatus(JSONObject z, long j) {
        // Before the start, 60 minutes or less shows a countdown, and more shows the "vremya"
        // text. From the start on, a "trenirovka" entry between start and end gets its own label.
        // Every other case, including entries past their end, shows the running label.
        return j >= getStart(z) ? (!z.optBoolean("trenirovka") || j < getStart(z) || j >= getEnd(z)) ? "идёт сейчас" : "тренировка идёт" : minutesUntilStart(z, j) <= 60 ? "через " + minutesUntilStart(z, j) + " мин" : TextConcat.concat("в ", z.optString("vremya"));
    }

    public static long getEnd(JSONObject z) {
        Intrinsics.checkNotNullParameter(z, "z");
        return z.optLong("konec");
    }

    public static long minutesUntilStart(JSONObject z, long j) {
        // Rounds up to whole minutes: 61000 ms before the start gives 2, and exactly 60000 gives
        // 1.
        return (getStart(z) - j + 59999) / 60000;
    }

    public static long getStart(JSONObject z) {
        Intrinsics.checkNotNullParameter(z, "z");
        return z.optLong("nachalo");
    }

    /**
     * j is now and j2 is the bound returned when nothing earlier qualifies; each candidate can
     * only lower it.
     */
    public static long nextAlarmTime(long j, long j2, List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            JSONObject alarm = (JSONObject) it.next();
            if (!Intrinsics.areEqual(alarm.optString("status"), "propusk")) {
                long start = getStart(alarm);
                long j3 = start - 3600000;
                // Within the last hour before the start, wake up on every full minute
                if (j >= j3 && j < start) {
                    // Example: j = 125000 gives 180000, the next minute boundary.
                    j2 = Math.min(j2, ((j / 60000) + 1) * 60000);
                }
                long end = getEnd(alarm);
                long[] candidates = new long[]{j3, start, end};
                for (int i = 0; i < 3; i++) {
                    long j4 = candidates[i];
                    // Only times strictly after now count, so a start equal to j is ignored here.
                    if (j4 > j) {
                        j2 = Math.min(j2, j4);
                    }
                }
            }
        }
        return j2;
    }

    public static JSONObject earliestUpcoming(long j, List list) {
        Iterable<JSONObject> entries = list;
        ArrayList arrayList = new ArrayList();
        Iterator it = entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            JSONObject entry = (JSONObject) it.next();
            if (!Intrinsics.areEqual(entry.optString("status"), "propusk") && getEnd(entry) > j) {
                arrayList.add(entry);
            }
        }
        Comparator ordering = Helpers.compareBy(new TimeKeyFunction(j, 1), new SwitchFunction(19), new SwitchFunction(20));
        Iterator candidates = arrayList.iterator();
        Object earliest;
        if (!candidates.hasNext()) {
            earliest = null;
        } else {
            earliest = candidates.next();
            while (candidates.hasNext()) {
                Object next = candidates.next();
                // The current pick is replaced only by a strictly smaller entry, so ties keep the
                // earlier one in the list. An empty filtered list returns null.
                if (ordering.compare(earliest, next) > 0) {
                    earliest = next;
                }
            }
        }
        return (JSONObject) earliest;
    }
}
