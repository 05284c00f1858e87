package dates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys shared with the app's Dart side: today's local date as yyyy-MM-dd, the form it writes
 * in v_den and in the den field of the widget payloads.
 */
public final class DateKeys {

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
