/*
 * Holds fourteen int and string values for one notify item and lets Android move it between
 * components as a Parcel. writeToParcel flattens the fields in one fixed order, and the protected
 * Parcel constructor reads them back in that same order. CREATOR is the hook Android uses to reach
 * that constructor. The remaining members are getters and setters that store and return values
 * with no checks.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class Notify implements Parcelable{

    private int article_id;
    private int category;
    private int commentCount;
    private int isAdvertisement;
    private int isBarrage;
    private int isComment;
    private int navigate_id;
    private String platform;
    private String push_source_type;
    private String summary;
    private String title;
    private int type;
    private String unique_key;
    private String url;

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsAdvertisement() {
        return isAdvertisement;
    }

    public void setIsAdvertisement(int isAdvertisement) {
        this.isAdvertisement = isAdvertisement;
    }

    public int getIsBarrage() {
        return isBarrage;
    }

    public void setIsBarrage(int isBarrage) {
        this.isBarrage = isBarrage;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getNavigate_id() {
        return navigate_id;
    }

    public void setNavigate_id(int navigate_id) {
        this.navigate_id = navigate_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPush_source_type() {
        return push_source_type;
    }

    public void setPush_source_type(String push_source_type) {
        this.push_source_type = push_source_type;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnique_key() {
        return unique_key;
    }

    public void setUnique_key(String unique_key) {
        this.unique_key = unique_key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves every int at 0 and every string null until setters fill them.
     */
    public Notify() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the whole wire format. The Parcel constructor must read the same
        // types in the same order, so adding, removing or reordering a field means changing both
        // methods together; otherwise values land in the wrong fields.
        dest.writeInt(this.article_id);
        dest.writeInt(this.category);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.isAdvertisement);
        dest.writeInt(this.isBarrage);
        dest.writeInt(this.isComment);
        dest.writeInt(this.navigate_id);
        // writeString accepts null and readString gives null back for it, so unset strings survive
        // the round trip.
        dest.writeString(this.platform);
        dest.writeString(this.push_source_type);
        dest.writeString(this.summary);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.unique_key);
        dest.writeString(this.url);
    }

    /**
     * Mirrors writeToParcel step by step: seven ints, four strings, one int, then two strings. It
     * is protected so outside code rebuilds instances through CREATOR.
     */
    protected Notify(Parcel in) {
        this.article_id = in.readInt();
        this.category = in.readInt();
        this.commentCount = in.readInt();
        this.isAdvertisement = in.readInt();
        this.isBarrage = in.readInt();
        this.isComment = in.readInt();
        this.navigate_id = in.readInt();
        this.platform = in.readString();
        this.push_source_type = in.readString();
        this.summary = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.unique_key = in.readString();
        this.url = in.readString();
    }

    /**
     * Android finds this public static field by its name when unmarshalling, so it must stay named
     * CREATOR and typed for Notify.
     */
    public static final Parcelable.Creator<Notify> CREATOR = new Parcelable.Creator<Notify>() {
        @Override
        public Notify createFromParcel(Parcel source) {
            return new Notify(source);
        }

        @Override
        public Notify[] newArray(int size) {
            // Called when Android rebuilds an array of these; every slot starts null.
            return new Notify[size];
        }
    };
}
