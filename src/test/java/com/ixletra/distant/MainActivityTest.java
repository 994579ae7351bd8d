/*
 * Launches MainActivity twice under Robolectric. The first launch must store a non-empty id under
 * hdevice, start ResultsActivity and finish itself; the second launch must leave that id
 * unchanged.
 */
package com.ixletra.distant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchKeepsOneDeviceIdAndOpensResults() {
        Application app = RuntimeEnvironment.getApplication();

        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        String hdevice = MainActivity.loadText(app, "hdevice");
        assertFalse(hdevice.isEmpty());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Both launches read the same application preferences, so this second launch finds the id
        // already there and must not replace it.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(hdevice, MainActivity.loadText(app, "hdevice"));
    }
}
