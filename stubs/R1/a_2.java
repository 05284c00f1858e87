// Stand-in for androidx.activity's ActivityResultContracts (kind 3 = StartActivityForResult): the intent is
// started as given and the result comes back as an ActivityResult. Other kinds are not used by the app.
package R1;

import activity.ActivityResult;
import android.content.Context;
import android.content.Intent;

public class a_2 extends f.ResultContract {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        if (kind != 3) {
            throw new UnsupportedOperationException();
        }
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent data) {
        if (kind != 3) {
            throw new UnsupportedOperationException();
        }
        return new ActivityResult(resultCode, data);
    }
}
