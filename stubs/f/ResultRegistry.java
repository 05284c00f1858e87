// Stand-in for androidx ActivityResultRegistry: c = register. A launch starts the contract's intent for a result;
// the activity's onActivityResult hands the parsed result to the callback.
package f;

import activity.ActivityResultListener;
import android.app.Activity;
import android.content.Intent;
import java.util.HashMap;
import java.util.Map;

public class ResultRegistry {
    private final Activity activity;
    private final Map<Integer, f_2> launched = new HashMap<>();
    private int nextRequestCode = 0x10000;

    public ResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike androidx, the key is never read.
     */
    public f_2 c(String key, ResultContract contract, ActivityResultListener callback) {
        return new f_2(this, key, contract, callback);
    }

    void launch(f_2 launcher, Object input) {
        // Request codes count up from 0x10000; androidx picks them at random.
        int requestCode = nextRequestCode++;
        activity.startActivityForResult(launcher.contract.createIntent(activity, input), requestCode);
        launched.put(requestCode, launcher);
    }

    void unregister(f_2 launcher) {
        launched.values().removeIf(l -> l == launcher);
    }

    public boolean deliver(int requestCode, int resultCode, Intent data) {
        f_2 launcher = launched.remove(requestCode);
        if (launcher == null) {
            return false;
        }
        launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        return true;
    }
}
