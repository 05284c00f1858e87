/*
 * Function that turns a Health Connect record into a Double: modes 0 and 1 read a StepsRecord's
 * count, and any other mode reads an ActiveCaloriesBurnedRecord's energy. Passing a record of the
 * other type fails with ClassCastException.
 */
package app.bridge2;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.StepsRecord;

import kotlin.jvm.functions.Function1;

public final class HealthValueMapper implements Function1 {
    public final int mode;

    public HealthValueMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        double d;
        switch (this.mode) {
            case 0:
                d = ((StepsRecord) obj).getCount();
                return Double.valueOf(d);
            case 1:
                d = ((StepsRecord) obj).getCount();
                return Double.valueOf(d);
            default:
                ActiveCaloriesBurnedRecord activeCaloriesBurnedRecord = (ActiveCaloriesBurnedRecord) obj;
                // Calories to kilocalories.
                d = activeCaloriesBurnedRecord.getEnergy().getInCalories() / 1000.0d;
                // Example: getInCalories() of 350000.0 returns 350.0.
                return Double.valueOf(d);
        }
    }
}
