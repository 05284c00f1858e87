// Stand-in for androidx ActivityResultContract: the intent to start and how its result is read.
package f;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent data);
}
