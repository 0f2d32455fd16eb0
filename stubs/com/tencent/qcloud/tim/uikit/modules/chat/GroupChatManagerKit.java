/*
 * Stand-in for Tencent TUIKit's GroupChatManagerKit (not served): hands new group messages to the
 * group chat that is open, if any.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

public class GroupChatManagerKit {
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();
    private ChatLayout current;

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }

    void setCurrentChat(ChatLayout chat) {
        current = chat;
    }

    void clearCurrentChat(ChatLayout chat) {
        if (current == chat) current = null;
    }

    public void onNewMessages(List<TIMMessage> messages) {
        if (current == null || messages == null) return;
        for (TIMMessage message : messages) {
            current.getMessageLayout().addMessage(MessageInfoUtil.fromTIMMessage(message));
        }
    }
}
