/*
 * Represents one followed self-media account, stored as a row of the xUtils table public_number
 * and also shown as a row of the subscription list through ISubscribeData. Each annotated field
 * maps to a column, with id as the primary key; the list-row kind lives in a separate field that
 * has no column. getDate returns the object itself, so the account is both list entry and data.
 * PublicNumberDao keys its cache by userId, and isFollowed reads the follow status for that same
 * userId from SpiderCollection rather than from the stored attention flag.
 */
package com.lanmelor.model.attentionlist;

import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo;
import com.fenralia.app.spider.SpiderCollection;
import com.lanmelor.interfaces.ISubscribeData;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 自媒体订阅（关注号）
 */
@Table(name = "public_number")
public class PublicNumber implements ISubscribeData<PublicNumber> ,ILanmeLor2ListItemInfo {

    /**
     * Primary key column ID; the dao's in-memory cache keys on userId, not on this id.
     */
    @Column(isId = true, name = "ID")
    int id;
    //上次推荐过此dynamic的时间close（时间戳）
    @Column(name = "lastTime")
    long lastTime;
    //最新动态内容
    @Column(name = "newDynamicContent")
    String newDynamicContent;
    //最新动态id
    @Column(name = "newDynamicId")
    String newDynamicId;
    //最新动态时间（时间戳）
    @Column(name = "newDynamicTime")
    long newDynamicTime;
    //最新动态更新时间（年月日时分）
    @Column(name = "newDynamicTime_format")
    String newDynamicTime_format;

    //粉丝数（格式化）
    @Column(name = "fansNumber_format")
    int fansNumber_format;
    //动态作者头像url
    @Column(name = "authorIconUrl")
    String authorIconUrl;

    /**
     * 是否关注
     */
    @Column(name = "attention")
    boolean attention;
    /**
     * 简介
     */
    @Column(name = "description")
    String description;
    /**
     * 粉丝数量
     */
    @Column(name = "fansNumber")
    int fansNumber;
    /**
     * 作者信息url
     */
    @Column(name = "userDetailShareUrl")
    String userDetailShareUrl;
    /**
     * 用户id
     */
    @Column(name = "userId")
    String userId;
    /**
     * 用户头像地址
     */
    @Column(name = "userImage")
    String userImage;
    /**
     * 用户昵称
     */
    @Column(name = "userNickName")
    String userNickName;
    /**
     * 用户名名
     */
    @Column(name = "userName")
    String userName;

    //数据结构类型 0 标题（"我的订阅" ， "自媒体"大分类等）  1 内容(订阅数据)   2 ”更多“(查看更多订阅的item)
    private int _mType = ISubscribeData.TYPE_SUBSCRIBE_MORE_ITEM;

    /**
     * Leaves the list-row type at TYPE_SUBSCRIBE_MORE_ITEM (2), so rows meant as content must call
     * setType or use the other constructor.
     */
    public PublicNumber(){}

    /**
     * Builds a list row of the given kind, e.g. PublicNumber(ISubscribeData.TYPE_SUBSCRIBE_TITLE)
     * for a heading row.
     */
    public PublicNumber(int ntype){
        _mType = ntype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getNewDynamicContent() {
        return newDynamicContent;
    }

    public void setNewDynamicContent(String newDynamicContent) {
        this.newDynamicContent = newDynamicContent;
    }

    public String getNewDynamicId() {
        return newDynamicId;
    }

    public void setNewDynamicId(String newDynamicId) {
        this.newDynamicId = newDynamicId;
    }

    public long getNewDynamicTime() {
        return newDynamicTime;
    }

    public void setNewDynamicTime(long newDynamicTime) {
        this.newDynamicTime = newDynamicTime;
    }

    public String getNewDynamicTime_format() {
        return newDynamicTime_format;
    }

    public void setNewDynamicTime_format(String newDynamicTime_format) {
        this.newDynamicTime_format = newDynamicTime_format;
    }

    public int getFansNumber_format() {
        return fansNumber_format;
    }

    public void setFansNumber_format(int fansNumber_format) {
        this.fansNumber_format = fansNumber_format;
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

    /**
     * The stored attention column; isFollowed does not read it and can disagree with it.
     */
    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getUserDetailShareUrl() {
        return userDetailShareUrl;
    }

    public void setUserDetailShareUrl(String userDetailShareUrl) {
        this.userDetailShareUrl = userDetailShareUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /**
     * Returns this, so the same object serves as both the list row and its data.
     */
    @Override
    public PublicNumber getDate() {
        return this;
    }

    /**
     * 获取类型
     *
     * @return
     */
    @Override
    public int getType() {
        // One of the four TYPE_SUBSCRIBE_* values; the kind is not one of the table's columns.
        return _mType;
    }

    /**
     * 设置类型
     *
     * @param type
     */
    @Override
    public void setType(int type) {
        _mType = type;
    }

    /**
     * E.g. two objects with userId "a", attention true and lastTime 5 are equal; change lastTime
     * to 6 and they are not. A non-null userId never equals an object whose userId is null.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PublicNumber)) return false;
        PublicNumber p = (PublicNumber) obj;
        // A different attention or lastTime makes otherwise identical numbers unequal; a row without
        // a userId equals only itself.
        return (this.attention == p.attention && this.lastTime == p.lastTime && (this.userId == null ? this == p : this.userId.equals(p.userId)));
    }

    /**
     * 获取其id
     *
     * @return
     */
    @Override
    public String getSpiderId() {
        // userId doubles as the key for the SpiderCollection status lookup.
        return userId;
    }

    /**
     * 返回是否已经关注
     *
     * @return true 已经关注  false 没有关注
     */
    @Override
    public boolean isFollowed() {
        // A null userId means no lookup and false.
        if (getSpiderId() == null) return false;
        // Looks up the follow status by userId; a missing entry counts as not followed.
        Integer followed = SpiderCollection.INSTANCE.getStatusMap().get(getSpiderId());
        if (followed == null) return false;

        // Only status 1 means followed; 0 or any other value returns false.
        return followed == 1;
    }
}
