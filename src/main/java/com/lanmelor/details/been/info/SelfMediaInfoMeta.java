package com.lanmelor.details.been.info;

/**
 * 自媒体号信息
 */
public class SelfMediaInfoMeta {
    /**
     * 4 为融媒号
     */
    private int userType;
    private String userName;
    private String userImage;
    private String description;
    private String backgroundImageUrl;
    private String personHomePageUrl;
    private long dynamicNumber;
    private long fansNumber;
    private Attribute attribute;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setPersonHomePageUrl(String personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }

    public long getDynamicNumber() {
        return dynamicNumber;
    }

    public void setDynamicNumber(long dynamicNumber) {
        this.dynamicNumber = dynamicNumber;
    }

    public long getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(long fansNumber) {
        this.fansNumber = fansNumber;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    /**
     * 认证资料
     */
    public static class Attribute {
        private String messageUserId;
        private String authorTypeId;
        private String authorTagId;
        private String depiction;
        private String companyName;
        private String companyAddress;
        private String creditCode;
        private String realName;
        private String idCard;
        private String realPhone;
        private String authorEmail;

        public String getMessageUserId() {
            return messageUserId;
        }

        public void setMessageUserId(String messageUserId) {
            this.messageUserId = messageUserId;
        }

        public String getAuthorTypeId() {
            return authorTypeId;
        }

        public void setAuthorTypeId(String authorTypeId) {
            this.authorTypeId = authorTypeId;
        }

        public String getAuthorTagId() {
            return authorTagId;
        }

        public void setAuthorTagId(String authorTagId) {
            this.authorTagId = authorTagId;
        }

        public String getDepiction() {
            return depiction;
        }

        public void setDepiction(String depiction) {
            this.depiction = depiction;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getRealPhone() {
            return realPhone;
        }

        public void setRealPhone(String realPhone) {
            this.realPhone = realPhone;
        }

        public String getAuthorEmail() {
            return authorEmail;
        }

        public void setAuthorEmail(String authorEmail) {
            this.authorEmail = authorEmail;
        }
    }
}
