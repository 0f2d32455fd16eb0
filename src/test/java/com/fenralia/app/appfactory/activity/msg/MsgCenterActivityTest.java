/*
 * Signs in, builds MsgCenterActivity from the intent the "消息中心" entry starts and lets pending work
 * finish with settle(). It then checks the title and both tab names in the window, and expects the
 * IM conversation list to be empty.
 */
package com.fenralia.app.appfactory.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.appfactory.UserServerTestBase;
import com.ralrevo.app.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre, from the "我的" page: system notices and user messages, the latter the user's IM conversations. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterActivityTest extends UserServerTestBase {

    @Test
    public void showsNoticesAndConversations() throws Exception {
        signIn();
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class, openEntry("消息中心")).setup().get();
        settle();
        View page = screen.getWindow().getDecorView();
        assertNotNull(Waits.find(page, "消息中心"));
        assertNotNull(Waits.find(page, "系统通知"));
        assertNotNull(Waits.find(page, "用户消息"));
        // R here comes from com.ralrevo.app, so txImLayoutContainer is resolved from that
        // package's resource ids.
        ViewGroup container = screen.findViewById(R.id.txImLayoutContainer);
        // The cast expects a ConversationLayout as the container's first child; any other view
        // there throws ClassCastException.
        ConversationLayout conversations = (ConversationLayout) container.getChildAt(0);
        assertEquals(0, conversations.getConversationList().getAdapter().getItemCount());
    }
}
