/*
 * Turns IM on in the server config by setting other_function.attention_im to 1 before opening
 * MsgActivity. With IM on, the screen shows "私信" and places a ConversationLayout in
 * txImLayoutContainer. One test signs in first and expects no conversations. The other opens the
 * screen signed out, then signs in and posts LoginEvent, and expects the loading panel beside the
 * container to be visible and laid out. The config is global state, so the After method brings
 * back the packaged one for later tests.
 */
package com.fenralia.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.ralrevo.app.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import appserver.Waits;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My messages with IM on: the private-message page opens on the user's conversations, none before any is sent. */
@RunWith(RobolectricTestRunner.class)
public class MyImMsgFragmentTest extends UserServerTestBase {

    @After
    public void packagedConfig() {
        // Removes the cached configuration and reloads the packaged config, undoing the IM switch.
        NewsTestKit.packagedConfig();
    }

    @Test
    public void privateMessagesOpenEmpty() throws Exception {
        // Set before the activity is built, so setup already sees IM turned on.
        AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"other_function\":{\"attention_im\":1}}"), RuntimeEnvironment.getApplication());
        signIn();
        MsgActivity screen = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        assertNotNull(Waits.find(screen.getWindow().getDecorView(), "私信"));
        ViewGroup container = screen.findViewById(R.id.txImLayoutContainer);
        // The conversation layout is the container's first child.
        ConversationLayout conversations = (ConversationLayout) container.getChildAt(0);
        assertEquals(0, conversations.getConversationList().getAdapter().getItemCount());
    }

    @Test
    public void signingInOnPrivateMessagesShowsLoadingUntilImConnects() throws Exception {
        AppFactoryGlobalConfig.initServerConfig(new JSONObject("{\"other_function\":{\"attention_im\":1}}"), RuntimeEnvironment.getApplication());
        // visible() attaches the window, so views get laid out and the isShown and height checks
        // below can pass.
        MsgActivity screen = Robolectric.buildActivity(MsgActivity.class).setup().visible().get();
        settle();
        signIn();
        EventBus.getDefault().post(new LoginEvent()); // as a finished sign-in does
        settle();
        // The loading layout is looked up through the container's parent, as a sibling of the
        // container.
        View panel = ((View) screen.findViewById(R.id.txImLayoutContainer).getParent()).findViewById(R.id.loadingLayout);
        // isShown checks the view and all its ancestors for visibility; a height above zero shows
        // that it was also laid out with room.
        assertTrue(panel.isShown() && panel.getHeight() > 0);
    }
}
