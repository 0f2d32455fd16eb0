package com.fenralia.app.appfactory.activity.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RSAUtils;

import java.io.File;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login by phone and password posts the credentials (RSA-encrypted) and keeps the user signed in. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordActivityTest extends UserServerTestBase {

    @Test
    public void loginPostsCredentialsAndSavesUser() throws Exception {
        LoginByPasswordActivity activity = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_phone_number)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.ed_password_nomal)).setText("secret1");
        ((CheckBox) activity.findViewById(R.id.cb_check_box)).setChecked(true);
        activity.findViewById(R.id.bt_login).performClick();

        waitFor(() -> UserInfo.getUserInfo(activity).isLogin());
        RecordedRequest post = server.posted().get(0);
        assertEquals("/api/login", post.getPath());
        HttpUrl form = HttpUrl.get("http://form/?" + post.getBody().readUtf8());
        String key = new String(Files.readAllBytes(new File("src/test/resources/user/rsa_private_key.txt").toPath()));
        assertEquals("13800138000", RSAUtils.decrypt(form.queryParameter("mobile"), key));
        assertEquals("secret1", RSAUtils.decrypt(form.queryParameter("password"), key));
        UserInfo user = UserInfo.getUserInfo(activity);
        assertEquals("1001", user.getUserid());
        assertEquals("Reader", user.getNickname());
        assertEquals("13800138000", user.getMobile());
        assertEquals("spider-1001", user.getAccess_token());
        assertTrue(activity.isFinishing());
    }
}
