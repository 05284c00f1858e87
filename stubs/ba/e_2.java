// Stand-in for the RuStore push SDK's messaging service base class; the SDK is not in this build.
package ba;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class e_2 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
