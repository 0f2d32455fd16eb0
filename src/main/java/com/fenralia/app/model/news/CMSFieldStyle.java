/*
 * Describes a list item's display style as a type taken from the constants below plus a list of
 * cover image paths. It can be passed between Android components as a Parcelable. The parcel holds
 * type first, then imgPath, and the Parcel constructor reads them back in that order.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public   class CMSFieldStyle implements Parcelable {
    public final static int BigImgMode = 0X01;  //大图模式
    public final static int MultipleImg = 0x02; //多图模式
    public final static int OnlyTitle = 0x03;   //仅标题
    public final static int OnlyImage = 0x04;   //仅图片
    public final static int None = 0x00;        //表示无图文列表需要过度模式
    public final static int TopicPullMore = 0x05; //上拉更多
    public final static int Small_Special_Topic = 0x06; //小专题style
    public final static int BigImage16_9 = 0x07; //大图模式（16:9）
    public final static int TOPIC_FACTORY_1 = 0x08; //小专题一
    public final static int TOPIC_FACTORY_2 = 0x09; //小专题二
    public final static int BigImage1_1 = 0x0B; //大图模式（1:1）模板

    public int type;   //列表样式，取值见上方常量

    public ArrayList<String> imgPath;   //封面图片，如果为空的话，就表示稿件本身的图片封面

    /**
     * Defaults to None with an empty image list.
     */
    public CMSFieldStyle() {
        imgPath = new ArrayList<String>();
        type = None;
    }

    /**
     * imgPath comes back null if a null list was written.
     */
    protected CMSFieldStyle(Parcel in) {
        type = in.readInt();
        imgPath = in.createStringArrayList();
    }

    public static final Creator<CMSFieldStyle> CREATOR = new Creator<CMSFieldStyle>() {
        @Override
        public CMSFieldStyle createFromParcel(Parcel in) {
            return new CMSFieldStyle(in);
        }

        @Override
        public CMSFieldStyle[] newArray(int size) {
            return new CMSFieldStyle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: the int first, then the string list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStringList(imgPath);
    }

    public int getType() {
        return type;
    }

    public ArrayList<String> getImgPath() {
        return imgPath;
    }
}
