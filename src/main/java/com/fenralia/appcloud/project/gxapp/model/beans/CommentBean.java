/*
 * Holds one comment and its nested replies and lets it travel between Android components as a
 * Parcelable. Plain getters and setters expose the fields; writeToParcel flattens them in a fixed
 * sequence and the Parcel constructor reads them back in exactly that sequence, with CREATOR
 * wiring that constructor into Android's unmarshalling. Several counters such as reports and
 * supports are kept as strings while reply and issupport are ints, so callers must convert
 * accordingly.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评论列表的实体类
 */
public class CommentBean implements Parcelable{

    /**
     * 匿名评论用户名删除匿名评论用户头像删除
     */
    private String anonymous;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 评论用户id
     */
    private int uid;
    /**
     * 评论id
     */
    private long commentid;
    /**
     * 评论内容
     */
    private String content;
    /**
     * 评论时间
     */
    private String created;
    /**
     * 01-标识1 2-认证用户 3-微信用户 4-安卓客户端 5-IOS客户端 6-iosHD客户端
     */
    private String followid;
    /**
     * 用户IP地址
     */
    private String ip;
    /**
     * 本地用户是否已经对该评论提交过有用
     */
    private int issupport;
    /**
     * 托管系统游客用户名
     */
    private String nickname;
    /**
     * 评论举报数
     */
    private String reports;
    /**
     * 评论状态
     */
    private String status;
    /**
     * 评论有用数
     */
    private String supports;
    /**
     * 新闻id
     */
    private String topicid;
    /**
     * 回复评论数
     */
    private int reply;
    /**
     * 是否匿名流用户 1=是 0=否
     */
    private int anonymous_flag;
    /**
     * 发表评论客户端类型
     */
    private String phone_type;
    /**
     * 客户端经纬度
     */
    private String latandlon;
    /**
     * 设备串号
     */
    private String device_id;
    /**
     * 区域等级
     */
    private String area_grade;
    /**
     * 是否允许该用评论
     */
    private String addUserLeaveFlag;
    /**
     * true：显示加载更多
     * false: 不显示加载更多　
     */
    private boolean more;
    /**
     * 回复评论列表
     */
    private List<RepalaysBean> replays;

    public String getAnonymous() {
        return anonymous;
    }
    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    /**
     * commentid is a long, so it goes through writeLong and readLong rather than the int calls
     * used for uid.
     */
    public long getCommentid() {
        return commentid;
    }
    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }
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
    public String getFollowid() {
        return followid;
    }
    public void setFollowid(String followid) {
        this.followid = followid;
    }
    public String getIp() {
        return ip;
    }
    public void setIp(String ip) {
        this.ip = ip;
    }
    public int getIssupport() {
        return issupport;
    }
    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getReports() {
        return reports;
    }
    public void setReports(String reports) {
        this.reports = reports;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getSupports() {
        return supports;
    }
    public void setSupports(String supports) {
        this.supports = supports;
    }
    public String getTopicid() {
        return topicid;
    }
    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }
    public int getReply() {
        return reply;
    }
    public void setReply(int reply) {
        this.reply = reply;
    }
    public int getAnonymous_flag() {
        return anonymous_flag;
    }
    public void setAnonymous_flag(int anonymous_flag) {
        this.anonymous_flag = anonymous_flag;
    }
    public String getPhone_type() {
        return phone_type;
    }
    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }
    public String getLatandlon() {
        return latandlon;
    }
    public void setLatandlon(String latandlon) {
        this.latandlon = latandlon;
    }
    public String getDevice_id() {
        return device_id;
    }
    public void setDevice_id(String device_id) {
        this.device_id = device_id;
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
    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    public boolean isMore() {
        return more;
    }
    public void setMore(boolean more) {
        this.more = more;
    }
    /**
     * Returns the stored list itself, so changes made through the result alter this bean's
     * replies; it may be null if never set or if a null list was parcelled.
     */
    public List<RepalaysBean> getReplays() {
        return replays;
    }
    public void setReplays(List<RepalaysBean> replays) {
        this.replays = replays;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order is the wire format: it must match the read order in the Parcel constructor
        // field for field, because a Parcel carries no field names.
        dest.writeString(this.anonymous);
        dest.writeString(this.avatar);
        dest.writeInt(this.uid);
        // Eight bytes for the long id; if the reader used readInt here it would consume only four
        // and every later field would be read from the wrong offset.
        dest.writeLong(this.commentid);
        dest.writeString(this.content);
        dest.writeString(this.created);
        dest.writeString(this.followid);
        dest.writeString(this.ip);
        dest.writeInt(this.issupport);
        dest.writeString(this.nickname);
        dest.writeString(this.reports);
        dest.writeString(this.status);
        dest.writeString(this.supports);
        dest.writeString(this.topicid);
        dest.writeInt(this.reply);
        dest.writeInt(this.anonymous_flag);
        dest.writeString(this.phone_type);
        dest.writeString(this.latandlon);
        dest.writeString(this.device_id);
        dest.writeString(this.area_grade);
        dest.writeString(this.addUserLeaveFlag);
        // The boolean is encoded as a byte, 1 for true and 0 for false, and decoded with any
        // non-zero byte meaning true.
        dest.writeByte(this.more ? (byte) 1 : (byte) 0);
        // writeTypedList records the list size and then each RepalaysBean through its own
        // writeToParcel; a null list is written as a size of -1.
        dest.writeTypedList(this.replays);
    }

    /**
     * No-argument constructor for building an empty bean whose fields are then filled through
     * setters.
     */
    public CommentBean() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; adding a field means adding it at
     * the same position in both methods.
     */
    protected CommentBean(Parcel in) {
        this.anonymous = in.readString();
        this.avatar = in.readString();
        this.uid = in.readInt();
        this.commentid = in.readLong();
        this.content = in.readString();
        this.created = in.readString();
        this.followid = in.readString();
        this.ip = in.readString();
        this.issupport = in.readInt();
        this.nickname = in.readString();
        this.reports = in.readString();
        this.status = in.readString();
        this.supports = in.readString();
        this.topicid = in.readString();
        this.reply = in.readInt();
        this.anonymous_flag = in.readInt();
        this.phone_type = in.readString();
        this.latandlon = in.readString();
        this.device_id = in.readString();
        this.area_grade = in.readString();
        this.addUserLeaveFlag = in.readString();
        // Any non-zero byte counts as true, matching the 1/0 encoding on the write side.
        this.more = in.readByte() != 0;
        // Rebuilds the reply list with RepalaysBean.CREATOR; a size of -1 from a null list gives
        // back null rather than an empty list.
        this.replays = in.createTypedArrayList(RepalaysBean.CREATOR);
    }

    /**
     * Android uses this static CREATOR to rebuild CommentBean objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }
}
