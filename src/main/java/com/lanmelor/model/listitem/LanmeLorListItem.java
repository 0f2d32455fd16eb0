/*
 * Holds one row of a community feed list and can be passed between Android components as a
 * Parcelable. The raw post JSON goes in through setDynamicContent, which parses it into either an
 * ArticleItem or a DynamicContent. The list-adapter and menu interfaces then read from whichever
 * one was built. getItemType works out the view type from dynamicType, the LanmeLor2 flag or the
 * component widget, and getLogo uses that type to pick where the thumbnail comes from. Most
 * article-facing getters and setters pass through to articleItem and catch any exception,
 * returning 0, false, "" or null instead. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.lanmelor.model.listitem;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SparseArrayCompat;

import com.fenralia.app.model.adaptor.IRecyclerViewComponent;
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.Spider;
import com.fenralia.app.spider.SpiderCollection;
import com.lanmelor.details.been.menufragmentlist.IMenuItemList;

import org.json.JSONObject;

public class LanmeLorListItem implements Parcelable, IRecyclerViewComponent, ILanmeLor2ListItemInfo, IMenuItemList {

    /**
     * getItemType returns any positive dynamicType other than Publish unchanged, so these values
     * are both post kinds and view types; for example dynamicType 2 gives view type ImgText.
     */
    public static final int OnlyText = 1;
    public static final int ImgText = 2;
    public static final int Video = 3;
    public static final int Audio = 4;
    public static final int Publish = 5;//文章列表项

    /**
     * Built by setDynamicContent only when the content JSON has a "type" key, otherwise null. The
     * delegating article methods below read it, so they return their defaults when it is null.
     */
    public ArticleItem articleItem;
    /**
     * Only consulted when dynamicType is 0 or less: then getItemType returns its widget and
     * isComponent is true.
     */
    public ComponentItem componentItem;
    /**
     * Parsed with fastjson from content JSON that has no "type" key; getTitle reads from it.
     */
    public DynamicContent dynamicContentDao;

    private String userId;
    private String userNickName;
    private String userImage;
    private String authorIconUrl;
    private String dynamicId;
    private String tenantId;
    private String communityId;
    /**
     * Raw JSON text of the post; set it through setDynamicContent so that articleItem or
     * dynamicContentDao is parsed from it.
     */
    private String dynamicContent;
    private String plateId;
    private String plateName;
    private long readNumber;
    private long pressNumber;
    private long commentNumber;
    private long createTime;
    private String reviewResult;
    private int dynamicType;
    private String dynamicAttribute;
    private String actionURl;
    private boolean hasPress;
    /**
     * Supplies the image URL list and the video list that getLogo reads for ImgText and Video
     * rows.
     */
    private DynamicContentDto dynamicContentDto;
    private String bussnissId;
    private int bussnissType;
    private String dynamicDetailShareUrl;
    private String userDetailShareUrl;
    private String createTime_formate;
    private String pressNumber_formate;
    private String readNumber_formate;
    private String description;

    /**
     * When true, Publish rows take their view type from LanmeLor2PublishStyle instead of the plain
     * Publish constant.
     */
    public boolean isFromLanmeLor2 = false;

    /**
     * Returns 0 whatever the content holds.
     */
    @Override
    public int getImage_counts() {
        return 0;
    }

    @Override
    public void setCommentCount(long commentCount) {

    }

    @Override
    public void setLogo(String logo) {

    }

    @Override
    public void setId(long id) {

    }

    @Override
    public void setImage_counts(int image_counts) {

    }

    @Override
    public void setProp4(String prop4) {

    }

    @Override
    public void setPublishDate_format(String publishDate_format) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setType(int type) {

    }

    @Override
    public void setUrl(String url) {

    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime_formate() {
        return createTime_formate;
    }

    public void setCreateTime_formate(String createTime_formate) {
        this.createTime_formate = createTime_formate;
    }

    public String getPressNumber_formate() {
        return pressNumber_formate;
    }

    public void setPressNumber_formate(String pressNumber_formate) {
        this.pressNumber_formate = pressNumber_formate;
    }

    public String getReadNumber_formate() {
        return readNumber_formate;
    }

    public void setReadNumber_formate(String readNumber_formate) {
        this.readNumber_formate = readNumber_formate;
    }

    public boolean isHasPress() {
        return hasPress;
    }

    public String getDynamicDetailShareUrl() {
        return dynamicDetailShareUrl;
    }

    public void setDynamicDetailShareUrl(String dynamicDetailShareUrl) {
        this.dynamicDetailShareUrl = dynamicDetailShareUrl;
    }

    public String getUserDetailShareUrl() {
        return userDetailShareUrl;
    }

    public void setUserDetailShareUrl(String userDetailShareUrl) {
        this.userDetailShareUrl = userDetailShareUrl;
    }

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

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityId() {
        return communityId;
    }

    /**
     * The raw string is stored before parsing, so it is kept even if parsing fails. Each call
     * assigns only one of articleItem or dynamicContentDao, and a value parsed by an earlier call
     * for the other field is left in place.
     */
    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;

        try {
            // This org.json parse is only used to test for the "type" key; the chosen parser then
            // reads the same text again.
            JSONObject jsonObject = new JSONObject(dynamicContent);
            // Example: text with a "type" key goes to ArticleItem.parse; text without one is
            // mapped onto DynamicContent by fastjson.
            if (jsonObject.has("type"))
                articleItem = ArticleItem.parse(dynamicContent);
            else
                dynamicContentDao = com.alibaba.fastjson.JSONObject.parseObject(dynamicContent, DynamicContent.class);
        } catch (Exception ex) {
            // Malformed text ends up here: the stack trace is printed and both parsed fields keep
            // their earlier values.
            ex.printStackTrace();
        }

    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getPlateName() {
        return plateName;
    }

    public void setReadNumber(long readNumber) {
        this.readNumber = readNumber;
    }

    public long getReadNumber() {
        return readNumber;
    }

    public void setPressNumber(long pressNumber) {
        this.pressNumber = pressNumber;
    }

    public long getPressNumber() {
        return pressNumber;
    }

    public void setCommentNumber(long commentNumber) {
        this.commentNumber = commentNumber;
    }

    public long getCommentNumber() {
        return commentNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setReviewResult(String reviewResult) {
        this.reviewResult = reviewResult;
    }

    public String getReviewResult() {
        return reviewResult;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicAttribute(String dynamicAttribute) {
        this.dynamicAttribute = dynamicAttribute;
    }

    public String getDynamicAttribute() {
        return dynamicAttribute;
    }

    public void setActionURl(String actionURl) {
        this.actionURl = actionURl;
    }

    public String getActionURl() {
        return actionURl;
    }

    public void setHasPress(boolean hasPress) {
        this.hasPress = hasPress;
    }

    /**
     * Same value as isHasPress; both read the one hasPress field.
     */
    public boolean getHasPress() {
        return hasPress;
    }

    public void setDynamicContentDto(DynamicContentDto dynamicContentDto) {
        this.dynamicContentDto = dynamicContentDto;
    }

    public DynamicContentDto getDynamicContentDto() {
        return dynamicContentDto;
    }

    public void setBussnissId(String bussnissId) {
        this.bussnissId = bussnissId;
    }

    public String getBussnissId() {
        return bussnissId;
    }

    public void setBussnissType(int bussnissType) {
        this.bussnissType = bussnissType;
    }

    public int getBussnissType() {
        return bussnissType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order. A new field must go in the same position in both places, or every later value is read
     * into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userNickName);
        dest.writeString(this.userImage);
        dest.writeString(this.authorIconUrl);
        dest.writeString(this.dynamicId);
        dest.writeString(this.tenantId);
        dest.writeString(this.communityId);
        dest.writeString(this.dynamicContent);
        dest.writeString(this.plateId);
        dest.writeString(this.plateName);
        dest.writeLong(this.readNumber);
        dest.writeLong(this.pressNumber);
        dest.writeLong(this.commentNumber);
        dest.writeLong(this.createTime);
        dest.writeString(this.reviewResult);
        dest.writeInt(this.dynamicType);
        dest.writeString(this.dynamicAttribute);
        dest.writeString(this.actionURl);
        // A boolean is stored as one byte, 1 or 0, and read back as "not 0".
        dest.writeByte(this.hasPress ? (byte) 1 : (byte) 0);
        // Written as a nested Parcelable; the constructor reads it with DynamicContentDto's class
        // loader.
        dest.writeParcelable(this.dynamicContentDto, flags);
        dest.writeString(this.bussnissId);
        dest.writeInt(this.bussnissType);
        dest.writeString(this.dynamicDetailShareUrl);
        dest.writeString(this.userDetailShareUrl);
        dest.writeString(this.createTime_formate);
        dest.writeString(this.pressNumber_formate);
        dest.writeString(this.readNumber_formate);
        // articleItem, componentItem, dynamicContentDao, spider, isFromLanmeLor2 and otherUse are
        // not written. A recreated instance starts with their defaults, except that articleItem or
        // dynamicContentDao is parsed again from dynamicContent.
        dest.writeString(this.description);
    }

    public LanmeLorListItem() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; changing one order without
     * the other shifts every later field.
     */
    protected LanmeLorListItem(Parcel in) {
        this.userId = in.readString();
        this.userNickName = in.readString();
        this.userImage = in.readString();
        this.authorIconUrl = in.readString();
        this.dynamicId = in.readString();
        this.tenantId = in.readString();
        this.communityId = in.readString();
        // This goes through setDynamicContent, so articleItem or dynamicContentDao is parsed
        // again from the raw string after unparcelling.
        setDynamicContent(in.readString());
        this.plateId = in.readString();
        this.plateName = in.readString();
        this.readNumber = in.readLong();
        this.pressNumber = in.readLong();
        this.commentNumber = in.readLong();
        this.createTime = in.readLong();
        this.reviewResult = in.readString();
        this.dynamicType = in.readInt();
        this.dynamicAttribute = in.readString();
        this.actionURl = in.readString();
        this.hasPress = in.readByte() != 0;
        this.dynamicContentDto = in.readParcelable(DynamicContentDto.class.getClassLoader());
        this.bussnissId = in.readString();
        this.bussnissType = in.readInt();
        this.dynamicDetailShareUrl = in.readString();
        this.userDetailShareUrl = in.readString();
        this.createTime_formate = in.readString();
        this.pressNumber_formate = in.readString();
        this.readNumber_formate = in.readString();
        this.description = in.readString();
    }

    public static final Creator<LanmeLorListItem> CREATOR = new Creator<LanmeLorListItem>() {
        @Override
        public LanmeLorListItem createFromParcel(Parcel source) {
            return new LanmeLorListItem(source);
        }

        @Override
        public LanmeLorListItem[] newArray(int size) {
            return new LanmeLorListItem[size];
        }
    };

    /**
     * Traces: dynamicType 3 returns 3; dynamicType 5 with isFromLanmeLor2 false returns 5;
     * dynamicType 5 with the flag true returns LanmeLor2PublishStyle's result; dynamicType 0 with
     * a componentItem returns its widget; otherwise 0.
     */
    @Override
    public int getItemType() {
        if (getDynamicType() > 0) {
            if (getDynamicType() != Publish) {
                return getDynamicType();
            } else if (!isFromLanmeLor2) {
                return Publish;//文章列表项
            }

            return LanmeLor2PublishStyle.GetLanmeLorItemType(this);

        } else if (isComponent()) {
            return componentItem.getWidget();
        }

        return 0;
    }

    @Override
    public boolean isComponent() {
        return componentItem != null;
    }

    @Override
    public boolean isArticleItem() {
        // Checks dynamicType only, so it can be true while articleItem is null, and then the
        // delegating getters return their defaults.
        return getDynamicType() == Publish;
    }

    @Override
    public ComponentItem getComponentModel() {
        return componentItem;
    }

    /**
     * Cached user wrapper built the first time getSpider_user is called. It is not parcelled, so a
     * copy made from a Parcel builds it again.
     */
    Spider spider;

    @Override
    public String getSpiderId() {
        // The poster's userId is used as the spider id for the follow lookups.
        return userId;
    }

    /**
     * Reads the shared follow-status map in SpiderCollection. Example: if the map holds "42"
     * mapped to 1 and userId is "42", the result is true; a missing key or any other status gives
     * false.
     */
    @Override
    public boolean isFollowed() {
        String spiderId = getSpiderId();

        if (spiderId == null) return false;

        Integer integer = SpiderCollection.INSTANCE.getStatusMap().get(getSpiderId());

        return integer != null && integer == 1;
    }


    /**
     * ImgText returns the first image URL and Video the first video's poster, both from
     * dynamicContentDto; Publish returns the article's logo. Any other type gives null, and so
     * does a missing dto, an empty list or a null articleItem, since the exception is caught.
     */
    @Override
    public String getLogo() {
        try {

            // The logo source depends on the resolved view type. A LanmeLor2 Publish item whose
            // style maps to another type gets no article logo.
            int type = getItemType();

            if (type == ImgText) {
                return getDynamicContentDto().getImageUrlList().get(0);
            } else if (type == Video) {
                return getDynamicContentDto().getDynamicVideoDtoList().get(0).getPoster();
            } else if (type == Publish) {

                return articleItem.getLogo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Comes from dynamicContentDao only. Content parsed as an article leaves it unset, so the
     * caught exception yields "".
     */
    @Override
    public String getTitle() {
        try {
            return dynamicContentDao.getTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns bussnissType, not dynamicType, so the interface's type and getItemType can differ
     * for the same row.
     */
    @Override
    public int getType() {
        return getBussnissType();
    }

    /**
     * Parses bussnissId as a long. For example "123" gives 123, while null or "abc" throws, is
     * caught and gives 0.
     */
    @Override
    public long getId() {
        try {
            return Long.valueOf(getBussnissId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String getPublishDate_format() {
        // The preformatted creation time is used as the publish date.
        return createTime_formate;
    }

    @Override
    public String getUrl() {
        try {
            return articleItem.getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Built once from userId, userNickName and userImage, with the nickname also used as the user
     * name. Later changes to those fields do not reach the cached object.
     */
    @Override
    public Spider getSpider_user() {
        if (spider == null) {
            spider = new Spider();

            spider.setUserId(userId);
            spider.setUserName(userNickName);
            spider.setUserNickName(userNickName);
            spider.setUserImage(userImage);

            // Passes the same object to articleItem so that both report one user; with no
            // articleItem the call's exception is caught and only the local cache is set.
            setSpider_user(spider);
        }

        return spider;
    }

    @Override
    public void setSpider_user(Spider spider_user) {
        try {
            articleItem.setSpider_user(spider_user);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public long getHitCount() {
        try {
            return articleItem.getHitCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void setHitCount(long hitCount) {
        try {
            articleItem.setHitCount(hitCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLivetype() {
        try {
            return articleItem.getLivetype();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void setLivetype(String livetype) {
        try {
            articleItem.setLivetype(livetype);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getProp4() {
        try {
            return articleItem.getProp4();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public long getCommentCount() {
        try {
            return articleItem.getCommentCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public long getSupportCount() {
        try {
            return articleItem.getSupportCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void setSupportCount(long supportCount) {
        try {
            articleItem.setSupportCount(supportCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isShanShiPinVideoStyle() {
        try {
            return articleItem.isShanShiPinVideoStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void setShanShiPinVideoStyle(boolean isShanShiPinVideoStyle) {
        try {
            articleItem.setShanShiPinVideoStyle(isShanShiPinVideoStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ArticleItem getGetArticleItem() {
        return articleItem;
    }

    /**
     * Raw-typed map with int keys, created empty with each instance, including one built from a
     * Parcel.
     */
    public SparseArrayCompat otherUse = new SparseArrayCompat();
}
