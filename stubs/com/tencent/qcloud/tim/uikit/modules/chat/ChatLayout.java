/*
 * Stand-in for Tencent TUIKit's chat screen layout (not served): title bar, message list and input
 * bar of one chat. Messages typed in the input bar go out through the served IM SDK's
 * conversation for the chat and are listed once sent; an open group chat also lists the group
 * messages handed to GroupChatManagerKit. Earlier history is not loaded.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Lays out the title bar, messages and input bar and sends typed messages.
 */
public class ChatLayout extends LinearLayout implements InputLayout.MessageHandler {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Connects the input bar to this chat. */
    public void initDefault() {
        inputLayout.setMessageHandler(this);
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        messageLayout.clearMessages();
        titleBar.setTitle(info == null ? null : info.getChatName());
        if (info != null && info.getType() == TIMConversationType.Group) {
            GroupChatManagerKit.getInstance().setCurrentChat(this);
        } else {
            GroupChatManagerKit.getInstance().clearCurrentChat(this);
        }
    }

    public void exitChat() {
        GroupChatManagerKit.getInstance().clearCurrentChat(this);
        chatInfo = null;
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    @Override
    public void sendMessage(final MessageInfo message) {
        if (chatInfo == null || chatInfo.getId() == null) return;
        TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId())
                .sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        // A failed send here only shows a toast and the message never enters the
                        // list; TUIKit keeps it in the list marked as failed.
                        post(() -> Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        // A message joins the list only after the send succeeds; TUIKit adds it at
                        // once as sending and updates it later.
                        post(() -> messageLayout.addMessage(message));
                    }
                });
    }
}
