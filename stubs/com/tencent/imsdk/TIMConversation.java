/*
 * Stand-in for the Tencent IM SDK's TIMConversation (replaces the served class, whose native library cannot load on the
 * JVM; see TIMManager): a one-to-one or group conversation that keeps the messages this app sends while signed in.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** A group's name as it was created, else null. */
    public String getGroupName() {
        return type == TIMConversationType.Group ? TIMGroupManager.getInstance().getGroupName(peer) : null;
    }

    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callBack) {
        String sender = TIMManager.getInstance().getLoginUser();
        if (sender == null) {
            TIMManager.fail(callBack, BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (message == null || message.getElementCount() == 0) {
            TIMManager.fail(callBack, BaseConstants.ERR_INVALID_PARAMETERS, "message is empty");
        } else {
            message.sent(this, sender);
            synchronized (this) {
                messages.add(message);
            }
            if (callBack != null) TIMManager.post(() -> callBack.onSuccess(message));
        }
    }
}
