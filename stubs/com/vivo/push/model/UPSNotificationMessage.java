/* Stand-in for the vivo push SDK's UPSNotificationMessage (not served): a shown notification. */
package com.vivo.push.model;

public class UPSNotificationMessage {
    private long msgId;
    private String title;
    private String content;
    private String tragetContent;

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The notification's target data (the SDK's own spelling). */
    public String getTragetContent() {
        return tragetContent;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", tragetContent=" + tragetContent + "}";
    }
}
