package com.fenralia.app.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What UserInfo stores: a saved user reads back whole with the server's raw data, the mobile decrypted; sign-out clears it;
 * the stored user survives being saved again, whatever characters the server's fields hold.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void savedUserReadsBackAndSignOutClearsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        // fastjson maps the JSON fields onto the UserInfo bean by name.
        UserInfo user = com.alibaba.fastjson.JSONObject.parseObject(
                "{\"userid\":\"1001\",\"nickname\":\"Reader\",\"mobile\":\"D6RdFiqBVor+FKUqP0eV7Q==\",\"token\":\"tok-1001\"}", UserInfo.class);
        // originData is a JSON string kept as one field value, not merged into the user's fields.
        user.setOriginData("{\"userid\":\"1001\",\"inviterinvitationCode\":\"AB12\"}");
        user.saveUserInfo(context);

        UserInfo read = UserInfo.getUserInfo(context);
        assertTrue(read.isLogin());
        assertEquals("Reader", read.getNickname());
        assertEquals("tok-1001", read.getToken());
        // the server sends the mobile AES-encrypted; the app's hook decrypts it on reading
        assertEquals("13800138000", read.getMobile());
        // the server's raw user is kept as a string inside the stored JSON
        String raw = new JSONObject(UserInfo.getUserInfo(context, (Object[]) null)).getString("originData");
        assertEquals("AB12", new JSONObject(raw).getString("inviterinvitationCode"));

        // After sign-out, getUserInfo still returns an object, with an empty nickname rather than
        // null.
        UserInfo.loginOut(context);
        assertFalse(UserInfo.isLogin(context));
        assertEquals("", UserInfo.getUserInfo(context).getNickname());
    }

    @Test
    public void userWithQuoteInNicknameStaysSignedInAfterResave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The nickname holds a quote and a backslash, so the stored JSON must escape both
        // correctly.
        JSONObject fromServer = new JSONObject().put("userid", "501").put("nickname", "say \"hi\" \\o/")
                .put("avatar", "http://127.0.0.1:8080/a.png");
        UserInfo.saveUserInfo(fromServer, app);

        UserInfo user = UserInfo.getUserInfo(app);
        user.setUser_chat_id("chat501");
        // The second save checks that saving again leaves the stored JSON readable and the
        // nickname unchanged.
        user.saveUserInfo(app);
        user.saveUserInfo(app);

        UserInfo reloaded = UserInfo.getUserInfo(app);
        assertTrue(reloaded.isLogin());
        assertEquals("say \"hi\" \\o/", reloaded.getNickname());
        assertEquals("chat501", reloaded.getUser_chat_id());
        // Saving from the server's JSONObject keeps that object as originData, so "userid" reads
        // back from it.
        assertEquals("501", new JSONObject(reloaded.getOriginData()).getString("userid"));
    }
}
