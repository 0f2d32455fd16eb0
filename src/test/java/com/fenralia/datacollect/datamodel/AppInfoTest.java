package com.fenralia.datacollect.datamodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Data collection reports whether a start is a new install, an update or neither, from what it stored last time. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    @Test
    public void reportsNewInstallThenNoChangeThenUpdate() {
        android.content.Context context = RuntimeEnvironment.getApplication();

        // Each AppInfo reads what the one before it stored, so the order matters: first start 1,
        // same version 0, a higher version 2.
        AppInfo first = new AppInfo(context, "10", "1.0", "News", "tenant", "");
        AppInfo second = new AppInfo(context, "10", "1.0", "News", "tenant", "");
        AppInfo third = new AppInfo(context, "11", "1.1", "News", "tenant", "");

        assertEquals(1, first.getNewInstall());
        assertEquals(0, second.getNewInstall());
        assertEquals(2, third.getNewInstall());
        // The salt survives an update.
        assertEquals(first.getSalt(), third.getSalt());
        // None of the constructor arguments carries the key; it comes from the context.
        assertEquals("com.ralrevo.app", first.getAppKey());
    }
}
