/*
 * Comment record that can be passed between Android components as a Parcelable, shown through
 * ICommentObj and updated through ISupportStatus. Its like state is read first from
 * SupportManager's shared cache, keyed by the comment id as text. It falls back to the stored
 * issupport field only when the cache has no entry, so a status changed elsewhere shows up without
 * touching this object. The like count is clamped at zero on both write and read.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.model.interfaces.ICommentObj;
import com.fenralia.app.support.ISupportStatus;
import com.fenralia.app.support.SupportManager;

import java.util.List;
import java.util.Map;

public class NewsCommentItem implements Parcelable, ICommentObj, ISupportStatus {
    protected String avatar;
    protected List<ReplyCommentItem> replays;

    @Override
    public String getTitle() {
        // Comments supply no title or URL of their own to ICommentObj.
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    /**
     * Public no-argument constructor, which fastjson's parseArray relies on to create items.
     */
    public NewsCommentItem() {

    }

    private String content;
    private String created;
    private String created_format;
    private String nickname;
    private String uid;
    private long commentid;
    // 是否有子评论 :0否,1是
    protected int reply;
    private String area_grade;
    private String addUserLeaveFlag;
    private int issupport;
    /**
     * Starts at 0 and cannot go below 0 through the setter.
     */
    private int supports = 0;

    /**
     * 是否置顶评论
     */
    private boolean topFlag = false;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCreated_format() {
        return created_format;
    }

    public void setCreated_format(String created_format) {
        this.created_format = created_format;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIssupport() {
        // 3 selects the comment entries of the support cache
        Map<String, Integer> spuportMap = SupportManager.INSTANCE.getSupportsMap().get(3);
        if (spuportMap != null) {
            // The cache stores ids as decimal text, so commentid 42 is looked up as 42 in string
            // form.
            String key = commentid + "";
            if (spuportMap.containsKey(key)) {
                // A cached value wins over the field, even after setIssupport or setSupportStatus
                // has changed the field.
                return spuportMap.get(key);
            }
        }
        // With no map for that key or no entry for this comment, the stored field is returned.
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

    public boolean isTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<ReplyCommentItem> getReplays() {
        return replays;
    }

    public void setReplays(List<ReplyCommentItem> replays) {
        this.replays = replays;
    }

    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getArea_grade() {
        return area_grade;
    }

    public void setArea_grade(String area_grade) {
        this.area_grade = area_grade;
    }

    public String getAddUserLeaveFlag() {
        return addUserLeaveFlag;
    }

    public void setAddUserLeaveFlag(String addUserLeaveFlag) {
        this.addUserLeaveFlag = addUserLeaveFlag;
    }

    public int getSupports() {
        // Clamped again on read because the parcel constructor sets the field directly; a parcel
        // carrying -1 still reads as 0.
        return Math.max(supports, 0);
    }

    public void setSupports(int supports) {
        // Negative counts are stored as 0: setSupports(-2) leaves supports at 0, while 5 stays 5.
        this.supports = Math.max(supports, 0);
    }

    /**
     * Display flag that has no effect in this class beyond being carried through the parcel.
     */
    private boolean isReplyListHeader = false;

    public boolean isReplyListHeader() {
        return isReplyListHeader;
    }

    public void setReplyListHeader(boolean replyListHeader) {
        isReplyListHeader = replyListHeader;
    }

    @Override
    public long getId() {
        // The ISupportStatus id and the comment id are the same value.
        return getCommentid();
    }

    @Override
    public void setSupportStatus(int status) {
        // Changes only the field; a cached SupportManager value still takes precedence on read.
        this.issupport = status;
    }

    @Override
    public String getSupportId() {
        // The same decimal-text form of commentid that getIssupport uses as its cache key.
        return commentid + "";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field on
     * one side only shifts every later value.
     */
    protected NewsCommentItem(Parcel in) {
        content = in.readString();
        created = in.readString();
        created_format = in.readString();
        nickname = in.readString();
        supports = in.readInt();
        issupport = in.readInt();
        // Booleans travel as one byte, and any non-zero byte means true.
        topFlag = in.readByte() != 0;
        uid = in.readString();
        // Rebuilds the reply list with ReplyCommentItem.CREATOR; a null list written by
        // writeTypedList comes back as null.
        replays = in.createTypedArrayList(ReplyCommentItem.CREATOR);
        commentid = in.readLong();
        reply = in.readInt();
        avatar = in.readString();
        area_grade = in.readString();
        addUserLeaveFlag = in.readString();
        isReplyListHeader = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(created);
        dest.writeString(created_format);
        dest.writeString(nickname);
        dest.writeInt(supports);
        dest.writeInt(issupport);
        dest.writeByte((byte) (topFlag ? 1 : 0));
        dest.writeString(uid);
        // Each reply is written in full through its own writeToParcel.
        dest.writeTypedList(replays);
        dest.writeLong(commentid);
        dest.writeInt(reply);
        dest.writeString(avatar);
        dest.writeString(area_grade);
        dest.writeString(addUserLeaveFlag);
        dest.writeByte((byte) (isReplyListHeader ? 1 : 0));
    }

    /**
     * Required by Parcelable to rebuild items, and arrays of items, from a Parcel.
     */
    public static final Creator<NewsCommentItem> CREATOR = new Creator<NewsCommentItem>() {
        @Override
        public NewsCommentItem createFromParcel(Parcel in) {
            return new NewsCommentItem(in);
        }

        @Override
        public NewsCommentItem[] newArray(int size) {
            return new NewsCommentItem[size];
        }
    };
}
