/*
 * Holds one step in an interaction's processing history (an operation status, a message and a
 * creation time) as a plain bean. The status and message are read through the progress interface.
 */
package com.dralania.model.detail;

import com.dralania.model.IPoliticsProgress;

public class InteractionprocessList implements IPoliticsProgress {
    /**
     * The ids are ints here, whereas the reply type keeps its ids as strings.
     */
    private int id;
    private int interactionId;
    private String operationStatus;
    private String message;
    private String createTime;
    /**
     * Kept alongside createTime as a separate text value. Nothing here derives one from the other,
     * so each must be set on its own.
     */
    private String createTime_format;

    public String getCreateTime_format() {
        return createTime_format;
    }

    public void setCreateTime_format(String createTime_format) {
        this.createTime_format = createTime_format;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setInteractionId(int interactionId) {
        this.interactionId = interactionId;
    }

    public int getInteractionId() {
        return interactionId;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    @Override
    public String getOperationStatus() {
        return operationStatus;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
