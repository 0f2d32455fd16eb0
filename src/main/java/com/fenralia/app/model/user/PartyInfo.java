/*
 * Carries one record of the member details named by its fields as a Serializable bean of nine
 * String fields. Each field has a plain getter and setter with no validation or conversion. Every
 * field starts as null, and the time, number and year values are kept as text, so any parsing or
 * formatting is left to the code that reads them.
 */
package com.fenralia.app.model.user;

import java.io.Serializable;

/**
 * 党员信息
 */
public class PartyInfo implements Serializable {
    private String memberid;
    private String realname;
    private String idnumber;
    private String mobilephone;
    private String groupinfo;
    /**
     * Held as text exactly as set; nothing here checks or converts it to a date.
     */
    private String joinpartytime;
    private String partymembernum;
    private String partymemberyear;
    /**
     * Free text; no set of allowed values is enforced by this bean.
     */
    private String status;

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(String groupinfo) {
        this.groupinfo = groupinfo;
    }

    public String getJoinpartytime() {
        return joinpartytime;
    }

    public void setJoinpartytime(String joinpartytime) {
        this.joinpartytime = joinpartytime;
    }

    public String getPartymembernum() {
        return partymembernum;
    }

    public void setPartymembernum(String partymembernum) {
        this.partymembernum = partymembernum;
    }

    public String getPartymemberyear() {
        return partymemberyear;
    }

    public void setPartymemberyear(String partymemberyear) {
        this.partymemberyear = partymemberyear;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
