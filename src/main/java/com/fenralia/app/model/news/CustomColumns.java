/*
 * Carries nine optional strings for a tab: a list tag, image and color values, editor and author
 * names, a style flag and a share logo. It has only getters and setters. It travels as a
 * Parcelable whose writeToParcel and Parcel constructor handle the nine fields in one fixed order.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomColumns implements Parcelable {
    //导航tag名称
    private String listTag;
    /**
     * 气泡图
     */
    private String dubbing_beijingtu;
    /**
     * 气泡颜色
     */
    private String dubbing_beijingse;
    /**
     * 弹窗图
     */
    private String dubbing_dankuangtu;
    //配音编辑 清海性
    private String qinghaiEditor;
    //配音作者 清海性
    private String qinghaiAuthor;
    //标识是否青海性（0-不是，1-是）
    private String isQinghaiStyle;
    //弹窗图比例
    private String dubbing_dankuangtubili;
    //分享logo
    private String share_logo;

    public String getDubbing_beijingtu() {
        return dubbing_beijingtu;
    }

    public void setDubbing_beijingtu(String dubbing_beijingtu) {
        this.dubbing_beijingtu = dubbing_beijingtu;
    }

    public String getDubbing_beijingse() {
        return dubbing_beijingse;
    }

    public void setDubbing_beijingse(String dubbing_beijingse) {
        this.dubbing_beijingse = dubbing_beijingse;
    }

    public String getDubbing_dankuangtu() {
        return dubbing_dankuangtu;
    }

    public void setDubbing_dankuangtu(String dubbing_dankuangtu) {
        this.dubbing_dankuangtu = dubbing_dankuangtu;
    }

    public String getQinghaiEditor() {
        return qinghaiEditor;
    }

    public void setQinghaiEditor(String qinghaiEditor) {
        this.qinghaiEditor = qinghaiEditor;
    }

    public String getQinghaiAuthor() {
        return qinghaiAuthor;
    }

    public void setQinghaiAuthor(String qinghaiAuthor) {
        this.qinghaiAuthor = qinghaiAuthor;
    }

    /**
     * The flag is kept as text, so callers compare strings such as "1" rather than numbers.
     */
    public String getIsQinghaiStyle() {
        return isQinghaiStyle;
    }

    public void setIsQinghaiStyle(String isQinghaiStyle) {
        this.isQinghaiStyle = isQinghaiStyle;
    }

    public String getDubbing_dankuangtubili() {
        return dubbing_dankuangtubili;
    }

    public void setDubbing_dankuangtubili(String dubbing_dankuangtubili) {
        this.dubbing_dankuangtubili = dubbing_dankuangtubili;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public CustomColumns(){}

    /**
     * Returns 0, since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getListTag() {
        return listTag;
    }

    public void setListTag(String listTag) {
        this.listTag = listTag;
    }

    /**
     * Writes the nine strings in the order the Parcel constructor reads them; writeString accepts
     * null, so unset fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.listTag);
        dest.writeString(this.dubbing_beijingtu);
        dest.writeString(this.dubbing_beijingse);
        dest.writeString(this.dubbing_dankuangtu);
        dest.writeString(this.qinghaiEditor);
        dest.writeString(this.qinghaiAuthor);
        dest.writeString(this.isQinghaiStyle);
        dest.writeString(this.dubbing_dankuangtubili);
        dest.writeString(this.share_logo);
    }

    /**
     * Must read in the same order as writeToParcel; a field added to one method and not the other
     * shifts every following string into the wrong field.
     */
    protected CustomColumns(Parcel in) {
        this.listTag = in.readString();
        this.dubbing_beijingtu = in.readString();
        this.dubbing_beijingse = in.readString();
        this.dubbing_dankuangtu = in.readString();
        this.qinghaiEditor = in.readString();
        this.qinghaiAuthor = in.readString();
        this.isQinghaiStyle = in.readString();
        this.dubbing_dankuangtubili = in.readString();
        this.share_logo = in.readString();
    }

    /**
     * createFromParcel rebuilds an instance through the protected constructor, and newArray gives
     * typed arrays of this class.
     */
    public static final Creator<CustomColumns> CREATOR = new Creator<CustomColumns>() {
        @Override
        public CustomColumns createFromParcel(Parcel source) {
            return new CustomColumns(source);
        }

        @Override
        public CustomColumns[] newArray(int size) {
            return new CustomColumns[size];
        }
    };
}
