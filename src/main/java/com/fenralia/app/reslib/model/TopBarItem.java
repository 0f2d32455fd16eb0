/*
 * Parcelable description of one top bar element: strings for type, content, logo, click, font
 * color, file and url, plus an int style and two int search settings. It is the element type of
 * Top_bar's four lists, which Top_bar parcels through this class's CREATOR. Getters and setters
 * store and return values without any checking.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopBarItem implements Parcelable {

    private String type;

    private String content;

    private int style;

    private String logo;

    private String click;

    private String font_color;

    private String file;

    private String url;

    /**
     * The 0 defaults apply only to the no-argument constructor; the Parcel constructor overwrites
     * them with the written values.
     */
    private int search_range = 0;
    private int search_content = 0;

    public TopBarItem() {
    }

    /**
     * Reads all ten fields in writeToParcel's order. A new field has to be added at the same
     * position in both places, or every later field shifts.
     */
    protected TopBarItem(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.style = in.readInt();
        this.logo = in.readString();
        this.click = in.readString();
        this.font_color = in.readString();
        this.file = in.readString();
        this.url = in.readString();
        this.search_range = in.readInt();
        this.search_content = in.readInt();
    }

    public int getSearch_content() {
        return search_content;
    }

    public void setSearch_content(int search_content) {
        this.search_content = search_content;
    }

    public int getSearch_range() {
        return search_range;
    }

    public void setSearch_range(int search_range) {
        this.search_range = search_range;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    /**
     * Write order: type, content, style, logo, click, font_color, file, url, search_range,
     * search_content.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeInt(this.style);
        dest.writeString(this.logo);
        dest.writeString(this.click);
        dest.writeString(this.font_color);
        dest.writeString(this.file);
        dest.writeString(this.url);
        dest.writeInt(this.search_range);
        dest.writeInt(this.search_content);
    }

    /**
     * Top_bar passes this creator to createTypedArrayList to rebuild its item lists.
     */
    public static final Creator<TopBarItem> CREATOR = new Creator<TopBarItem>() {
        @Override
        public TopBarItem createFromParcel(Parcel source) {
            return new TopBarItem(source);
        }

        @Override
        public TopBarItem[] newArray(int size) {
            return new TopBarItem[size];
        }
    };

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getClick() {
        return click;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
