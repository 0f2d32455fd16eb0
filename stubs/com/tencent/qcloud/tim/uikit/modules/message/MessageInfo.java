/* Stand-in for Tencent TUIKit's MessageInfo (not served): one IM message as the chat shows it. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

public class MessageInfo {
    private final TIMMessage timMessage;

    MessageInfo(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    /** The message's text: its text elements joined, "[image]" for each image. */
    public String getText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement(i);
            if (elem instanceof TIMTextElem) sb.append(((TIMTextElem) elem).getText());
            else if (elem instanceof TIMImageElem) sb.append("[image]");
        }
        return sb.toString();
    }
}
