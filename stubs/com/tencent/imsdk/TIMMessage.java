/*
 * Stand-in for the Tencent IM SDK's TIMMessage (replaces the served class, whose native library cannot load on the
 * JVM; see TIMManager): the elements of a message, and once sent its conversation and sender.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";

    public TIMMessage() {
    }

    /** 0 when the element was added, 1 for none. */
    public int addElement(TIMElem element) {
        if (element == null) return 1;
        elements.add(element);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int index) {
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** The sender's profile nickname: profiles hold none without the IM server. */
    public String getSenderNickname() {
        return "";
    }

    /**
     * Always empty; the SDK gives the sender profile's face URL.
     */
    public String getSenderFaceUrl() {
        return "";
    }

    void sent(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
    }
}
