// Stand-in for an R8 API outline that casts an OutcomeReceiver error to HealthConnectException.
package compat;

import android.health.connect.HealthConnectException;

public class HealthConnectErrors {
    public static HealthConnectException wrap(Object error) {
        return (HealthConnectException) error;
    }
}
