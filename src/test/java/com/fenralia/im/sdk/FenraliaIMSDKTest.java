/*
 * Each test starts a server, initialises the net and user SDKs and signs out, so the first
 * FenraliaIMSDK.init runs with no user. That first call is expected to report failure before any
 * looper idling. After a user with a token is saved, the second init must reach the server. The
 * loop then pumps the main looper until a second callback arrives, and the test checks the chat id
 * stored on the user and the signature held in Constant.ImSign.
 */
package com.fenralia.im.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import appserver.AppServer;
import appserver.BaseServer;

import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IM sign-in: a signed-in user gets a chat id and IM signature from the server; a visitor is refused. */
@RunWith(RobolectricTestRunner.class)
public class FenraliaIMSDKTest {

    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start();
        app = RuntimeEnvironment.getApplication();
        AppfacNetSDK.init(app, true);
        AppfacUserSDK.init(app);
        UserInfo.loginOut(app); // start as a visitor whatever user an earlier test stored
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void signedInUserGetsChatIdAndSignatureVisitorIsRefused() throws Exception {
        List<String> heard = new ArrayList<>();
        FenraliaIMSDK.ImInitListener listener = new FenraliaIMSDK.ImInitListener() {
            public void onInitImSuccess() {
                heard.add("success");
            }

            public void onInitFailed() {
                heard.add("failed");
            }
        };
        FenraliaIMSDK.init(app, false, listener);
        // The main looper has not been idled, so this refusal must be reported synchronously
        // inside init.
        assertEquals("[failed]", heard.toString());

        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"501\",\"token\":\"tk-501\"}"), app);
        FenraliaIMSDK.init(app, false, listener);
        // Ends at two heard entries or after 10 s; on a timeout the list keeps one entry and the
        // next assertion fails.
        for (long end = System.currentTimeMillis() + 10000; heard.size() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[failed, success]", heard.toString());
        // The chat id is read back from storage, not from an object in memory, so it must have
        // been saved onto the stored user.
        assertEquals("chat501", UserInfo.getUserInfo(app).getUser_chat_id());
        assertEquals("sig-501", Constant.ImSign);
    }
}
