/*
 * A plain holder for one history entry of a join request, filled and read only through its setters
 * and getters, with no checks or conversions of its own.
 */
package com.torvarex.project.yunfu.model;

/**
 * One step of a join request's history; oprationType "1" approved, "2" refused.
 */
public class OrgMsgOperationLogItem {

    private String oprationType;
    /**
     * The time stays the text it arrived as; nothing here parses or compares it.
     */
    private String oprationTime;
    private String userName;

    public String getOprationType() {
        return oprationType;
    }

    public void setOprationType(String oprationType) {
        this.oprationType = oprationType;
    }

    public String getOprationTime() {
        return oprationTime;
    }

    public void setOprationTime(String oprationTime) {
        this.oprationTime = oprationTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
