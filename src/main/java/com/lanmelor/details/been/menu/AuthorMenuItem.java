package com.lanmelor.details.been.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者主页的菜单项：type 1 文章列表，2 问政，3 链接；children 为底部菜单的下级菜单
 */
public class AuthorMenuItem implements Parcelable {
    private String id;
    private String name;
    private int type;
    private String link;
    private List<AuthorMenuItem> children;

    public AuthorMenuItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<AuthorMenuItem> getChildren() {
        return children;
    }

    public void setChildren(List<AuthorMenuItem> children) {
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        dest.writeString(this.link);
        dest.writeTypedList(this.children);
    }

    protected AuthorMenuItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.link = in.readString();
        this.children = in.createTypedArrayList(AuthorMenuItem.CREATOR);
    }

    public static final Creator<AuthorMenuItem> CREATOR = new Creator<AuthorMenuItem>() {
        @Override
        public AuthorMenuItem createFromParcel(Parcel source) {
            return new AuthorMenuItem(source);
        }

        @Override
        public AuthorMenuItem[] newArray(int size) {
            return new AuthorMenuItem[size];
        }
    };
}
