/*
 * Parcelable menu item: one of two constructors picks whether the icons come from resource ids or
 * local file names, and the network URLs sit beside either choice. Both constructors leave
 * navigate null, and it can only be set through its public field; writeToParcel and the Parcel
 * constructor carry all ten fields in one fixed order.
 */
package com.fenralia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.reslib.enums.Navigate;

/**
 * 首页底部或侧边菜单的一个栏目：名称、未选中/选中图标（资源 id、本地文件名或网络地址）、
 * 栏目类型及其服务端导航配置
 */
public class ModuleItem implements Parcelable {
    public String name;
    public int imgNormalResId;
    public int imgPressResId;
    public String imgNormalLocalPath;
    public String imgPressLocalPath;
    /**
     * Protected, unlike the other icon fields, so code outside the package and its subclasses
     * reaches the URLs only through the getters and setters.
     */
    protected String imgNormalUrl;
    protected String imgPressUrl;
    public String type;
    public boolean isBigIco;
    public Navigate navigate;

    /**
     * Local-file variant: both resource ids stay 0.
     */
    public ModuleItem(String name, String imgNormalLocalPath, String imgPressLocalPath, String imgNormalUrl, String imgPressUrl, String type, boolean isBigIco) {
        this.name = name;
        this.imgNormalLocalPath = imgNormalLocalPath;
        this.imgPressLocalPath = imgPressLocalPath;
        this.imgNormalUrl = imgNormalUrl;
        this.imgPressUrl = imgPressUrl;
        this.type = type;
        this.isBigIco = isBigIco;
    }

    /**
     * Resource variant: both local paths stay null.
     */
    public ModuleItem(String name, int imgNormalResId, int imgPressResId, String imgNormalUrl, String imgPressUrl, String type, boolean isBigIco) {
        this.name = name;
        this.imgNormalResId = imgNormalResId;
        this.imgPressResId = imgPressResId;
        this.imgNormalUrl = imgNormalUrl;
        this.imgPressUrl = imgPressUrl;
        this.type = type;
        this.isBigIco = isBigIco;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later read.
     */
    protected ModuleItem(Parcel in) {
        name = in.readString();
        imgNormalResId = in.readInt();
        imgPressResId = in.readInt();
        imgNormalLocalPath = in.readString();
        imgPressLocalPath = in.readString();
        imgNormalUrl = in.readString();
        imgPressUrl = in.readString();
        type = in.readString();
        isBigIco = in.readInt() == 1;
        // Uses Navigate's class loader to recreate the nested Parcelable; a null navigate written
        // by writeParcelable reads back as null.
        navigate = in.readParcelable(Navigate.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(imgNormalResId);
        dest.writeInt(imgPressResId);
        dest.writeString(imgNormalLocalPath);
        dest.writeString(imgPressLocalPath);
        dest.writeString(imgNormalUrl);
        dest.writeString(imgPressUrl);
        dest.writeString(type);
        // isBigIco travels as an int: 1 for true, 0 for false.
        dest.writeInt(isBigIco ? 1 : 0);
        dest.writeParcelable(navigate, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModuleItem> CREATOR = new Creator<ModuleItem>() {
        @Override
        public ModuleItem createFromParcel(Parcel in) {
            return new ModuleItem(in);
        }

        @Override
        public ModuleItem[] newArray(int size) {
            return new ModuleItem[size];
        }
    };

    public String getImgNormalUrl() {
        return imgNormalUrl;
    }

    public void setImgNormalUrl(String imgNormalUrl) {
        this.imgNormalUrl = imgNormalUrl;
    }

    public String getImgPressUrl() {
        return imgPressUrl;
    }

    public void setImgPressUrl(String imgPressUrl) {
        this.imgPressUrl = imgPressUrl;
    }
}
