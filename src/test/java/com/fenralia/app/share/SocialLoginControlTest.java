/*
 * Registers a listener that records every callback as text, starts WeChat authorisation through
 * the login control, and idles the main looper so that posted callbacks run. The listener is
 * removed in a finally block, so it stays registered with the static control for no later test,
 * even if the call throws.
 */
package com.fenralia.app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Social sign-in: the platform's authorisation answers cancelled and the sign-in screen hears it. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginControlTest {

    @Test
    public void weChatSignInAnswersCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SocialShareControl.initAppKey(activity.getApplication());
        List<String> heard = new ArrayList<>();
        SocialLoginControl.SocialLoginListenerV2 listener = new SocialLoginControl.SocialLoginListenerV2() {
            public void onStart(SHARE_MEDIA platform) {
                heard.add("start " + platform);
            }

            public void onCancel(SHARE_MEDIA platform, int i) {
                heard.add("cancel " + platform);
            }

            public void loginComplete(Map<String, String> authInfo, SHARE_MEDIA platform) {
                heard.add("complete");
            }

            public void loginError(String errorMessage, SHARE_MEDIA platform) {
                heard.add("error");
            }

            public void getSocialUserInfoComplete(com.fenralia.app.share.socialuserinfo.SocialUserInfo info) {
                heard.add("info");
            }

            // Both info-error overloads record the same text, so the assertion cannot tell them
            // apart; only start and cancel are expected here.
            public void getSocialuserInfoError() {
                heard.add("info error");
            }

            public void getSocialUserInfoError(SHARE_MEDIA platform, int i) {
                heard.add("info error");
            }
        };
        SocialLoginControl.addSocialLoginListener(listener);
        try {
            SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.WEIXIN, activity);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            SocialLoginControl.removeSocialLoginListener(listener);
        }
        // Exactly two callbacks are expected, start and then cancel, both naming WEIXIN; the
        // list's toString gives this bracketed form.
        assertEquals("[start WEIXIN, cancel WEIXIN]", heard.toString());
        // The latest toast shown must be the sign-in start message.
        assertEquals(activity.getString(R.string.social_login_start), ShadowToast.getTextOfLatestToast());
    }
}
