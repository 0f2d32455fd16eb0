/*
 * Parcelable holder with getters and setters over ten protected fields, which subclasses and
 * same-package classes can also reach directly. writeToParcel and createFromParcel must keep one
 * order: AddTime, URL, content, articleid, title, type, area_grade, anonymous_flag, id,
 * AddTime_format. articleid and id are boxed Long, so unlike the int fields they can be null.
 */
package com.fenralia.app.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCommentitem implements Parcelable {

    protected String AddTime;
    protected String URL;
    protected String content;
    /**
     * Boxed, so an unset value stays null. Callers that unbox it into a long must check for null
     * first or get a NullPointerException.
     */
    protected Long articleid;
    protected String title;
    protected int type;//文章类型
    protected String area_grade;
    protected int anonymous_flag;
    protected Long id;
    protected String AddTime_format;

    /**
     * May return null; assigning it to a primitive long throws NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getAnonymous_flag() {
        return anonymous_flag;
    }

    public void setAnonymous_flag(int anonymous_flag) {
        this.anonymous_flag = anonymous_flag;
    }

    public String getArea_grade() {
        return area_grade;
    }

    public void setArea_grade(String area_grade) {
        this.area_grade = area_grade;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String uRL) {
        URL = uRL;
    }

    public Long getArticleid() {
        return articleid;
    }

    public void setArticleid(Long articleid) {
        this.articleid = articleid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddTime_format() {
        return AddTime_format;
    }

    public void setAddTime_format(String addTime_format) {
        AddTime_format = addTime_format;
    }

    public static Parcelable.Creator<UserCommentitem> CREATOR = new Parcelable.Creator<UserCommentitem>() {

        @Override
        public UserCommentitem[] newArray(int size) {
            return new UserCommentitem[size];
        }

        @Override
        public UserCommentitem createFromParcel(Parcel source) {
            // Built with the implicit no-arg constructor, then the protected fields are assigned
            // directly. This works because the anonymous class is nested inside UserCommentitem.
            UserCommentitem commentitem = new UserCommentitem();

            commentitem.AddTime = source.readString();
            commentitem.URL = source.readString();
            commentitem.content = source.readString();

            // readValue reverses writeValue, so a null that was written comes back null and the
            // cast to Long passes it through.
            commentitem.articleid = (Long) source.readValue(Long.class.getClassLoader());
            commentitem.title = source.readString();
            // type and anonymous_flag are read as raw ints, so a value never set comes back as 0.
            commentitem.type = source.readInt();
            commentitem.area_grade = source.readString();
            commentitem.anonymous_flag = source.readInt();
            commentitem.id = (Long) source.readValue(Long.class.getClassLoader());
            commentitem.AddTime_format = source.readString();
            return commentitem;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeString keeps a null string as null, so AddTime, URL, content, title, area_grade and
        // AddTime_format survive a null round trip.
        dest.writeString(AddTime);
        dest.writeString(URL);
        dest.writeString(content);
        // writeValue keeps a null articleid as null; the same goes
        // for id below.
        dest.writeValue(articleid);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(area_grade);
        dest.writeInt(anonymous_flag);
        dest.writeValue(id);
        dest.writeString(AddTime_format);
    }
}
