/*
 * Plain holder for the values of one user record, plus a list of attribute entries kept in the
 * nested CommunityUserAttributeDtoListBean. Apart from the nested getAttributeValue, which returns
 * a fixed string, every member is a getter or setter. Nothing validates or copies values: strings,
 * the Object field and the list are stored and returned exactly as given.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import java.util.List;

public class RealNameCheckBean {

    private String userId;
    private String userNickName;
    private String userImage;
    private String authorIconUrl;
    private String userName;
    /**
     * The counts are ints, so they read 0 when never set.
     */
    private int fansNumber;
    private int attentionNumber;
    private String backgroundImageUrl;
    private String tenantId;
    /**
     * Its getter is isHasAttention, the bean-style name for a boolean property, which bean-based
     * mappers pair with this field.
     */
    private boolean hasAttention;
    private String description;
    /**
     * Typed Object so any value kind can be stored; callers must check the runtime type before
     * using it.
     */
    private Object personHomePageUrl;
    private int userType;
    /**
     * Stored by reference, and the getter returns the same list, so changes made through it affect
     * this bean. It is null if never set.
     */
    private List<CommunityUserAttributeDtoListBean> communityUserAttributeDtoList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public int getAttentionNumber() {
        return attentionNumber;
    }

    public void setAttentionNumber(int attentionNumber) {
        this.attentionNumber = attentionNumber;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Object getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setPersonHomePageUrl(Object personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public List<CommunityUserAttributeDtoListBean> getCommunityUserAttributeDtoList() {
        return communityUserAttributeDtoList;
    }

    public void setCommunityUserAttributeDtoList(List<CommunityUserAttributeDtoListBean> communityUserAttributeDtoList) {
        this.communityUserAttributeDtoList = communityUserAttributeDtoList;
    }

    /**
     * One attribute entry. Its userId is set separately from the outer bean's userId and is not
     * kept in step with it.
     */
    public static class CommunityUserAttributeDtoListBean {

        /**
         * All five fields are strings and default to null.
         */
        private String attributeCode;
        private String attributeDesc;
        private String attributeValue;
        private String userAttributeId;
        private String userId;

        public String getAttributeCode() {
            return attributeCode;
        }

        public void setAttributeCode(String attributeCode) {
            this.attributeCode = attributeCode;
        }

        public String getAttributeDesc() {
            return attributeDesc;
        }

        public void setAttributeDesc(String attributeDesc) {
            this.attributeDesc = attributeDesc;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getUserAttributeId() {
            return userAttributeId;
        }

        public void setUserAttributeId(String userAttributeId) {
            this.userAttributeId = userAttributeId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        // always reports "4", ignoring the stored value
        public String getAttributeValue() {
            return "4";
        }
    }
}
