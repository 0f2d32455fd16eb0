/* Stand-in for Tencent TUIKit's ConversationInfo (not served): one row of the conversation list. */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.TIMConversationType;

public class ConversationInfo {
    private final String id;
    private final String title;
    private final String lastMessage;
    private final TIMConversationType type;

    public ConversationInfo(String id, String title, String lastMessage, TIMConversationType type) {
        this.id = id;
        this.title = title;
        this.lastMessage = lastMessage;
        this.type = type;
    }

    /** The peer's user id, or the group id. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public TIMConversationType getType() {
        return type;
    }
}
