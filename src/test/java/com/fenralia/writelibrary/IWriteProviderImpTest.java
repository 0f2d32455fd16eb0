package com.fenralia.writelibrary;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenralia.app.model.utils.CustomPushBuilder;
import com.torvarex.jgpush.IUmPushSdk;
import com.torvarex.sydst.ISydstProvider;
import com.torvarex.write.IWriteProvider;
import com.umeng.message.demo.UmPushInitImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The services the code looks up through ARouter, after the Application's start-up, from the generated tables. */
@RunWith(RobolectricTestRunner.class)
public class IWriteProviderImpTest {

    @Test
    public void servicesAreFoundByInterfaceAndPath() {
        // Lookup by interface returns the implementation registered in the generated tables.
        assertTrue(ARouter.getInstance().navigation(IWriteProvider.class) instanceof IWriteProviderImp);
        assertTrue(ARouter.getInstance().navigation(IUmPushSdk.class) instanceof UmPushInitImpl);
        // Lookup by path string: renaming the route breaks this, and its callers, without a
        // compile error.
        assertTrue(ARouter.getInstance().build("/chinamclound/pushhandler").navigation() instanceof CustomPushBuilder);
        // no implementation in the tree: callers check for null
        assertNull(ARouter.getInstance().navigation(ISydstProvider.class));
    }
}
