// Stand-in for an R8 API outline of HealthConnectException.getErrorCode().
package compat;

import android.health.connect.HealthConnectException;

public class HealthErrors {
    public static int code(HealthConnectException exception) {
        return exception.getErrorCode();
    }
}
