/*
 * Moves one tip-off between components as a Parcelable: writeToParcel and the Parcel constructor
 * carry all 25 fields in one fixed order, and CREATOR turns that stream back into items. The rest
 * is getters and setters with no checks, so any reference field may be null. A no-arg instance has
 * every field at its default, which makes it an ordinary tip-off until baoLiaoMetaType is set.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一条爆料：内容、状态、图片与视频、统计数和回复。baoLiaoMetaType 为 1 的一项是列表末尾的“查看其他爆料”提示，不是爆料。
 */
public class BaoLiaoMeta implements Parcelable {
    /**
     * A long while catalogId is an int; each travels through its own Parcel method.
     */
    private long id;
    private String title;
    private String summary;
    private String content;
    private String logo;
    /**
     * logo_type and status are plain ints; no value is checked or named here.
     */
    private int logo_type;
    private int status;
    private boolean is_display;
    private int favorCount;
    private int commentCount;
    /**
     * A String flag while isSupport is an int; writeString carries a null through a parcel
     * unchanged.
     */
    private String isComment;
    private int isSupport;
    private int catalogId;
    private String catalogName;
    private String nickName;
    private String avatar;
    /**
     * Both _format fields hold text ready to show; nothing here parses them.
     */
    private String addTime_format;
    private String hitCount_format;
    private String shareHtml;
    private String location;
    private String replyContent;
    private String replySubject;
    /**
     * Either list may be null; writeStringList and createStringArrayList carry a null list as
     * null.
     */
    private List<String> video;
    private List<String> image;
    /**
     * Defaults to 0, so only an explicit 1 turns an item into the trailing hint.
     */
    private int baoLiaoMetaType;

    public BaoLiaoMeta() {
    }

    /**
     * Each read must match its write in position and type, such as readLong for id and readByte
     * for is_display; one mismatch misreads every later field.
     */
    protected BaoLiaoMeta(Parcel in) {
        id = in.readLong();
        title = in.readString();
        summary = in.readString();
        content = in.readString();
        logo = in.readString();
        logo_type = in.readInt();
        status = in.readInt();
        // Any non-zero byte reads back as true.
        is_display = in.readByte() != 0;
        favorCount = in.readInt();
        commentCount = in.readInt();
        isComment = in.readString();
        isSupport = in.readInt();
        catalogId = in.readInt();
        catalogName = in.readString();
        nickName = in.readString();
        avatar = in.readString();
        addTime_format = in.readString();
        hitCount_format = in.readString();
        shareHtml = in.readString();
        location = in.readString();
        replyContent = in.readString();
        replySubject = in.readString();
        // Each call builds a new ArrayList from the parcel, so the receiver never shares the
        // sender's list.
        video = in.createStringArrayList();
        image = in.createStringArrayList();
        baoLiaoMetaType = in.readInt();
    }

    /**
     * Mirror of the Parcel constructor; a new field must be appended at the same position in both,
     * for example a new int written and read after baoLiaoMetaType.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first write: if a field is moved ahead of id, the reader's readLong takes the wrong
        // bytes.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(content);
        dest.writeString(logo);
        dest.writeInt(logo_type);
        dest.writeInt(status);
        // Stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (is_display ? 1 : 0));
        dest.writeInt(favorCount);
        dest.writeInt(commentCount);
        dest.writeString(isComment);
        dest.writeInt(isSupport);
        dest.writeInt(catalogId);
        dest.writeString(catalogName);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeString(addTime_format);
        dest.writeString(hitCount_format);
        dest.writeString(shareHtml);
        dest.writeString(location);
        dest.writeString(replyContent);
        dest.writeString(replySubject);
        dest.writeStringList(video);
        dest.writeStringList(image);
        dest.writeInt(baoLiaoMetaType);
    }

    /**
     * No file descriptors are written, so there are no special contents to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray only allocates, leaving every slot null for the framework to fill.
     */
    public static final Creator<BaoLiaoMeta> CREATOR = new Creator<BaoLiaoMeta>() {
        @Override
        public BaoLiaoMeta createFromParcel(Parcel in) {
            return new BaoLiaoMeta(in);
        }

        @Override
        public BaoLiaoMeta[] newArray(int size) {
            return new BaoLiaoMeta[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getLogo_type() {
        return logo_type;
    }

    public void setLogo_type(int logo_type) {
        this.logo_type = logo_type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getIs_display() {
        return is_display;
    }

    public void setIs_display(boolean is_display) {
        this.is_display = is_display;
    }

    public int getFavorCount() {
        return favorCount;
    }

    /**
     * Counts are stored as given, with no range checks.
     */
    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAddTime_format() {
        return addTime_format;
    }

    public void setAddTime_format(String addTime_format) {
        this.addTime_format = addTime_format;
    }

    public String getHitCount_format() {
        return hitCount_format;
    }

    public void setHitCount_format(String hitCount_format) {
        this.hitCount_format = hitCount_format;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public void setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplySubject() {
        return replySubject;
    }

    public void setReplySubject(String replySubject) {
        this.replySubject = replySubject;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this item.
     */
    public List<String> getVideo() {
        return video;
    }

    /**
     * Keeps the given list without copying it.
     */
    public void setVideo(List<String> video) {
        this.video = video;
    }

    /**
     * Same sharing as getVideo: the stored list is returned.
     */
    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getBaoLiaoMetaType() {
        return baoLiaoMetaType;
    }

    public void setBaoLiaoMetaType(int baoLiaoMetaType) {
        this.baoLiaoMetaType = baoLiaoMetaType;
    }
}
