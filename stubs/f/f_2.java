// Stand-in for androidx ActivityResultLauncher: r0 = launch, dispatch = unregister.
package f;

import activity.ActivityResultListener;

public class f_2 {
    final ResultRegistry registry;
    final String key;
    final ResultContract contract;
    final ActivityResultListener callback;

    f_2(ResultRegistry registry, String key, ResultContract contract, ActivityResultListener callback) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.callback = callback;
    }

    public void r0(Object input) {
        // Launching after dispatch still works here; androidx throws IllegalStateException.
        registry.launch(this, input);
    }

    public void dispatch() {
        registry.unregister(this);
    }
}
