/* Stand-in for Tencent TUIKit's MessageInfoUtil (not served): builds IM messages to send. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageInfoUtil {
    private MessageInfoUtil() {
    }

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return new MessageInfo(message);
    }

    /** An image message for a local image file. */
    public static MessageInfo buildImageMessage(String path) {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return new MessageInfo(message);
    }

    /** A received or sent IM message as the chat shows it. */
    public static MessageInfo fromTIMMessage(TIMMessage message) {
        return new MessageInfo(message);
    }
}
