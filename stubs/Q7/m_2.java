// Stand-in for the Flutter host activity (FlutterFragmentActivity). onCreate makes the engine and configures it
// through c(engine); onDestroy cleans it up through e(engine). Field A is a working activity-result registry.
package Q7;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class m_2 extends Activity {
    public l_2 Q;
    public final p1.FragmentController L = new p1.FragmentController();
    public final f.ResultRegistry A = new f.ResultRegistry(this);
    public R7.c_2 hostEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostEngine = new R7.c_2();
        c(hostEngine);
    }

    @Override
    protected void onDestroy() {
        if (hostEngine != null) {
            e(hostEngine);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!A.deliver(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** configureFlutterEngine */
    public void c(R7.c_2 engine) {
        l_2 fragment = Q != null ? Q : (l_2) ((p1.x_2) L.t).v.D("flutter_fragment");
        if (fragment == null || !fragment.o0.g) {
            E.k_2.M(engine);
        }
    }

    /** cleanUpFlutterEngine */
    public void e(R7.c_2 engine) {
    }
}
