/*
 * Carries one author's profile, counters and selection state between Android components by writing
 * its 22 fields into a Parcel and reading them back. The Parcel constructor and writeToParcel must
 * visit the fields in exactly the same order with matching read and write types, because a Parcel
 * stores values by position only. CREATOR is how the platform reaches that constructor. The
 * setters and getters are plain field access with no checks.
 */
package com.dralania.model.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class PoliticsAuthorItem implements Parcelable {
    private String userId;
    private String userNickName;
    private String userName;
    private String userImage;
    private String authorIconUrl;
    private String description;
    private String userAccount;
    private String mobile;
    /**
     * Follower, attention and dynamic counts are held as text, not numbers, so callers must parse
     * them before any arithmetic.
     */
    private String fansNumber;
    private String attentionNumber;
    private String dynamicNumber;
    private String backgroundImageUrl;
    private String tenantId;
    /**
     * hasAttention and relationStatus are text, not booleans, and the code here gives no meaning
     * to their values.
     */
    private String hasAttention;
    private String personHomePageUrl;
    private String userType;
    private String relationStatus;
    /**
     * Despite its name, this is a single String, written to and read from the parcel as one
     * string.
     */
    private String communityUserAttributeDtoList;
    private int id;
    private String authorId;
    private String avatar;
    /**
     * Stored as an int and parceled last; no value range is enforced here.
     */
    private int selectedFlag;

    /**
     * Reads the 20 strings and 2 ints in the order writeToParcel wrote them. For example, id is
     * the 19th value and must be read with readInt. Swapping it with authorId, or adding a field
     * to only one of the two methods, would shift every later value and scramble the fields.
     */
    public PoliticsAuthorItem(Parcel in) {
        userId = in.readString();
        userNickName = in.readString();
        userName = in.readString();
        userImage = in.readString();
        authorIconUrl = in.readString();
        description = in.readString();
        userAccount = in.readString();
        mobile = in.readString();
        fansNumber = in.readString();
        attentionNumber = in.readString();
        dynamicNumber = in.readString();
        backgroundImageUrl = in.readString();
        tenantId = in.readString();
        hasAttention = in.readString();
        personHomePageUrl = in.readString();
        userType = in.readString();
        relationStatus = in.readString();
        communityUserAttributeDtoList = in.readString();
        id = in.readInt();
        authorId = in.readString();
        avatar = in.readString();
        selectedFlag = in.readInt();
    }

    /**
     * Leaves every String field null and both ints at 0, for callers that fill the item through
     * setters.
     */
    public PoliticsAuthorItem() {

    }

    /**
     * The field order here is the layout the Parcel constructor depends on. Null strings are
     * written as null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userNickName);
        dest.writeString(userName);
        dest.writeString(userImage);
        dest.writeString(authorIconUrl);
        dest.writeString(description);
        dest.writeString(userAccount);
        dest.writeString(mobile);
        dest.writeString(fansNumber);
        dest.writeString(attentionNumber);
        dest.writeString(dynamicNumber);
        dest.writeString(backgroundImageUrl);
        dest.writeString(tenantId);
        dest.writeString(hasAttention);
        dest.writeString(personHomePageUrl);
        dest.writeString(userType);
        dest.writeString(relationStatus);
        dest.writeString(communityUserAttributeDtoList);
        dest.writeInt(id);
        dest.writeString(authorId);
        dest.writeString(avatar);
        dest.writeInt(selectedFlag);
    }

    /**
     * Returning 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the Parcel constructor,
     * and newArray returns a correctly typed array of nulls of the given size.
     */
    public static final Creator<PoliticsAuthorItem> CREATOR = new Creator<PoliticsAuthorItem>() {
        @Override
        public PoliticsAuthorItem createFromParcel(Parcel in) {
            return new PoliticsAuthorItem(in);
        }

        @Override
        public PoliticsAuthorItem[] newArray(int size) {
            return new PoliticsAuthorItem[size];
        }
    };

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }

    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getFansNumber() {
        return fansNumber;
    }

    public void setAttentionNumber(String attentionNumber) {
        this.attentionNumber = attentionNumber;
    }

    public String getAttentionNumber() {
        return attentionNumber;
    }

    public void setDynamicNumber(String dynamicNumber) {
        this.dynamicNumber = dynamicNumber;
    }

    public String getDynamicNumber() {
        return dynamicNumber;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setHasAttention(String hasAttention) {
        this.hasAttention = hasAttention;
    }

    public String getHasAttention() {
        return hasAttention;
    }

    public void setPersonHomePageUrl(String personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }

    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public void setRelationStatus(String relationStatus) {
        this.relationStatus = relationStatus;
    }

    public String getRelationStatus() {
        return relationStatus;
    }

    public void setCommunityUserAttributeDtoList(String communityUserAttributeDtoList) {
        this.communityUserAttributeDtoList = communityUserAttributeDtoList;
    }

    public String getCommunityUserAttributeDtoList() {
        return communityUserAttributeDtoList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Parceled along with the other fields, so a selection made before the item is passed on
     * survives the trip.
     */
    public void setSelectedFlag(int selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public int getSelectedFlag() {
        return selectedFlag;
    }
}
