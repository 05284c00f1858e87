// Stand-in for Play services' main-thread executor: runs each task on the main looper.
package S;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class a_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
