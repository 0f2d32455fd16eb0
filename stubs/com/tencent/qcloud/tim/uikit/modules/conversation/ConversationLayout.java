/*
 * Stand-in for Tencent TUIKit's conversation screen layout (not served): a title bar over the
 * conversation list, which initDefault fills from the served IM SDK.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class ConversationLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final ConversationListLayout conversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        conversationList = new ConversationListLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * This loads the list once, and nothing here refreshes it when messages arrive; TUIKit's list
     * follows new messages.
     */
    public void initDefault() {
        conversationList.loadConversations();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }
}
