package com.fenralia.app.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored user survives being saved again by the app, whatever characters the server's fields hold. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void userWithQuoteInNicknameStaysSignedInAfterResave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject fromServer = new JSONObject().put("userid", "501").put("nickname", "say \"hi\" \\o/")
                .put("avatar", "http://127.0.0.1:8080/a.png");
        UserInfo.saveUserInfo(fromServer, app);

        UserInfo user = UserInfo.getUserInfo(app);
        user.setUser_chat_id("chat501");
        user.saveUserInfo(app);
        user.saveUserInfo(app);

        UserInfo reloaded = UserInfo.getUserInfo(app);
        assertTrue(reloaded.isLogin());
        assertEquals("say \"hi\" \\o/", reloaded.getNickname());
        assertEquals("chat501", reloaded.getUser_chat_id());
        assertEquals("501", new JSONObject(reloaded.getOriginData()).getString("userid"));
    }
}
