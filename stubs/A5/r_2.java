// Stand-in for Play services' Task under its obfuscated name (the same task as tasks.PendingTask):
// b = addOnSuccessListener, a = addOnFailureListener.
package A5;

import java.util.concurrent.Executor;

public class r_2 extends tasks.PendingTask {
    public tasks.PendingTask b(Executor executor, f_2 listener) {
        return addSuccessListener(executor, listener);
    }

    public tasks.PendingTask a(Executor executor, e_2 listener) {
        return addFailureListener(executor, listener);
    }
}
