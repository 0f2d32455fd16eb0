package com.torvarex.project.yunfu.model;

/**
 * A member of an organisation. Its isAdmin is the member's role: 1 super admin, 2 admin, other
 * values an ordinary member.
 */
public class MemberBean extends OrgBean {

    private String userId;
    private String userName;
    private String imgUrl;
    /**
     * Hides OrgBean's flag, so that a member row reads as its role.
     */
    public int isAdmin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the member's role. Code that reads the field through an OrgBean reference gets
     * OrgBean's boolean instead, since fields are not overridden.
     */
    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }
}
