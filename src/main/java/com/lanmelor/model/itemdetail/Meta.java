/*
 * Flat record of one dynamic's details: author identity and avatar fields, tenant, community and
 * plate placement, text, counters, flags, type codes and a nested DynamicContentDto. Each field is
 * written and read only through its own setter and getter, with no checks or derived values, so no
 * call order matters. Strings and the nested object stay null until set, while the int, long and
 * boolean fields start at 0 or false, so an unset one cannot be told apart from a real zero or
 * false.
 */
package com.lanmelor.model.itemdetail;

/**
 * 元集合
 */
public class Meta {

    /**
     * Identifiers in this record are plain strings with no format or empty check.
     */
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    private String userNickName;

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    private String userImage;

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserImage() {
        return userImage;
    }

    private String authorIconUrl;

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }

    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    private String dynamicId;

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    private String tenantId;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }

    private String communityId;

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityId() {
        return communityId;
    }

    private String dynamicContent;

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    private String plateId;

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getPlateId() {
        return plateId;
    }

    private String plateName;

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPlateName() {
        return plateName;
    }

    /**
     * Read, press and comment counters are int, so an unset counter reads as 0 and no count above
     * Integer.MAX_VALUE can be held.
     */
    private int readNumber;

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public int getReadNumber() {
        return readNumber;
    }

    private int pressNumber;

    public void setPressNumber(int pressNumber) {
        this.pressNumber = pressNumber;
    }

    public int getPressNumber() {
        return pressNumber;
    }

    private int commentNumber;

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    /**
     * Kept as a raw long with no unit conversion applied here; unset it is 0.
     */
    private long createTime;

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Boolean accessors here use the get prefix rather than is, so callers read this flag with
     * getHasAttention and the press flag with getHasPress.
     */
    private boolean hasAttention;

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    public boolean getHasAttention() {
        return hasAttention;
    }

    private String reviewResult;

    public void setReviewResult(String reviewResult) {
        this.reviewResult = reviewResult;
    }

    public String getReviewResult() {
        return reviewResult;
    }

    /**
     * Numeric type code stored as given; this class attaches no meaning to its values and performs
     * no range check.
     */
    private int dynamicType;

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    private String dynamicAttribute;

    public void setDynamicAttribute(String dynamicAttribute) {
        this.dynamicAttribute = dynamicAttribute;
    }

    public String getDynamicAttribute() {
        return dynamicAttribute;
    }

    /**
     * The spelling actionURl is used as is for the field and both accessors.
     */
    private String actionURl;

    public void setActionURl(String actionURl) {
        this.actionURl = actionURl;
    }

    public String getActionURl() {
        return actionURl;
    }

    private boolean hasPress;

    public void setHasPress(boolean hasPress) {
        this.hasPress = hasPress;
    }

    public boolean getHasPress() {
        return hasPress;
    }

    /**
     * Holds the itemdetail DynamicContentDto from this package, not the Parcelable listitem class
     * of the same name.
     */
    private DynamicContentDto dynamicContentDto;

    public void setDynamicContentDto(DynamicContentDto dynamicContentDto) {
        this.dynamicContentDto = dynamicContentDto;
    }

    public DynamicContentDto getDynamicContentDto() {
        return dynamicContentDto;
    }

    //业务id
    private String bussnissId;

    public void setBussnissId(String bussnissId) {
        this.bussnissId = bussnissId;
    }

    public String getBussnissId() {
        return bussnissId;
    }

    //业务类型
    private int bussnissType;

    /**
     * Being an int, the business type reads as 0 when never set, while the string business id
     * reads as null.
     */
    public void setBussnissType(int bussnissType) {
        this.bussnissType = bussnissType;
    }

    public int getBussnissType() {
        return bussnissType;
    }

}
