/*
 * Checks that the vosstanovlena call answers FALSE on a first launch and TRUE once the activity
 * has been rebuilt from saved state.
 */
package ru.galritor.sport_app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void zapuskTellsWhetherStateWasRestored() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        a8.j fresh = controller.get().hostEngine.c.w.callFromDart("snapfit/zapusk", "vosstanovlena", null);
        assertEquals(Boolean.FALSE, fresh.value);
        // recreate() saves the instance state, destroys the activity and builds a new one from
        // that bundle, so controller.get() below returns a different MainActivity.
        controller.recreate();
        a8.j restored = controller.get().hostEngine.c.w.callFromDart("snapfit/zapusk", "vosstanovlena", null);
        assertEquals(Boolean.TRUE, restored.value);
    }
}
