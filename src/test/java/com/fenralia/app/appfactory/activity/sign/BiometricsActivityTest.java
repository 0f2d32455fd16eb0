/*
 * Tests the app lock screen without the server base class, importing only its static tap helper.
 * Whether turning the lock on succeeds depends on KeyguardManager's secure state, which the first
 * test sets on Robolectric's shadow. Results are read from the USE_SYS_LOCK and USE_PSW flags in
 * the default MMKV store and from the bottom choice view's visibility, reached through the
 * activity's fields.
 */
package com.fenralia.app.appfactory.activity.sign;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.View;

import com.fenralia.app.appfactory.R;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App lock: with a system screen lock set, turning the lock on stores it and the password switch shows on; turning that off clears it.
 * The title bar's back arrow closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricsActivityTest {

    @Test
    public void turnsAppLockOnWithSystemPasswordAndOffAgain() {
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        // Without this call the shadow keyguard reports no secure lock, which is the case the
        // second test relies on.
        shadowOf(keyguard).setIsKeyguardSecure(true);
        BiometricsActivity screen = Robolectric.buildActivity(BiometricsActivity.class).setup().get();
        // The bottom choice view starts hidden before any tap.
        assertEquals(View.GONE, screen.bottomChooseView.getVisibility());

        tap(screen.findViewById(R.id.start));
        assertTrue(MMKV.defaultMMKV().getBoolean("USE_SYS_LOCK", false));
        assertTrue(MMKV.defaultMMKV().getBoolean("USE_PSW", false));
        assertTrue(screen.pswLockSwitch.isOpened());
        assertEquals(View.VISIBLE, screen.bottomChooseView.getVisibility());

        com.fenralia.app.appfactory.UserServerTestBase.tap(screen.pswLockSwitch);
        // Defaults of true make these fail unless the flags were written as false.
        assertFalse(MMKV.defaultMMKV().getBoolean("USE_SYS_LOCK", true));
        assertFalse(MMKV.defaultMMKV().getBoolean("USE_PSW", true));
        assertEquals(View.GONE, screen.bottomChooseView.getVisibility());
    }

    @Test
    public void withoutAnyScreenLockTheAppLockStaysOff() {
        // No keyguard state is set here, so the device counts as having no screen lock.
        BiometricsActivity screen = Robolectric.buildActivity(BiometricsActivity.class).setup().get();
        tap(screen.findViewById(R.id.start));
        assertFalse(MMKV.defaultMMKV().getBoolean("USE_SYS_LOCK", false));
        assertTrue(screen.none.isChecked());
        assertEquals(View.GONE, screen.bottomChooseView.getVisibility());

        // The title bar's back container finishes the activity.
        com.fenralia.app.appfactory.UserServerTestBase.tap(screen.findViewById(R.id.mTop_backContainer));
        assertTrue(screen.isFinishing());
    }
}
