// Stand-in for a view predicate type (only code the app never runs uses it).
package t2;

import android.view.View;

public interface k_2 {
    boolean b(View view);
}
