/*
 * Location-based navigation item that holds a navigate id, city id and name, category, style,
 * name, ad catalog and extra style data. It converts to JSON with fastjson, parses back from it,
 * and writes to a Parcel. Static helpers choose a district, province or city name from a Baidu
 * location Address by type code. They also find the first item in a list whose city name equals a
 * given name. The city id and name accessors turn null or empty into "", which lets
 * matchCityFromList call equals on getCity_name without a null check.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.Address;
import com.lidroid.xutils.db.annotation.Id;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.StyleOther;

import java.io.Serializable;
import java.util.List;

public class LBSItem implements Parcelable, Cloneable, Serializable {

    /**
     * Type codes read by getLBSCityName; TYPE_DEFAULT is the same value as TYPE_CITY (2).
     */
    public static final int TYPE_CITY = 2;
    public static final int TYPE_DISTRICT = 3;
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_DEFAULT = TYPE_CITY;


    /**
     * Marks navigateId as the id field for the xutils database annotations.
     */
    @Id
    public String navigateId;
    public String city_nid, city_name;

    public String category;
    public int style;
    public String name;

    protected AfpAdCatalog ad;

    public StyleOther style_other;

    public AfpAdCatalog getAd() {
        return ad;
    }

    public void setAd(AfpAdCatalog ad) {
        this.ad = ad;
    }

    public StyleOther getStyle_other() {
        return style_other;
    }

    public void setStyle_other(StyleOther style_other) {
        this.style_other = style_other;
    }

    public String getNavigateId() {
        return navigateId;
    }

    public void setNavigateId(String navigateId) {
        this.navigateId = navigateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getCity_name() {
        // Reading writes "" back into the field when it is null or empty, so the getter changes
        // the object. The public field can still be set to null directly.
        if (TextUtils.isEmpty(city_name)) city_name = "";
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
        // Null or empty input is stored as "", keeping the field consistent with the getter.
        if (TextUtils.isEmpty(city_name)) this.city_name = "";
    }

    public String getCity_nid() {
        if (TextUtils.isEmpty(city_nid)) city_nid = "";
        return city_nid;
    }

    public void setCity_nid(String city_nid) {
        this.city_nid = city_nid;
        if (TextUtils.isEmpty(city_nid)) this.city_nid = "";
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public String toString() {
        // Serializes the whole item as a fastjson JSON string; parse turns such a string back into
        // an item.
        return JSONObject.toJSONString(this);
    }

    /**
     * Any exception thrown while parsing is swallowed and becomes null, so callers must check the
     * result before use.
     */
    public static LBSItem parse(String json) {
        try {
            return JSONObject.parseObject(json, LBSItem.class);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 获取百度定位的城市
     */
    public static String getLBSCityName(Address address, int type) {
        // Type 3 gives address.district and 1 gives address.province. 2 or any other value gives
        // address.city; for example, type 5 also gives the city. A null address throws a
        // NullPointerException.
        switch (type) {
            case TYPE_DISTRICT:
                return address.district;
            case TYPE_PROVINCE:
                return address.province;
            case TYPE_CITY:
                return address.city;
            default:
                return address.city;
        }
    }

    /**
     * 匹配一样的城市
     */
    public static LBSItem matchCityFromList(List<LBSItem> lbsItemList, String cityName) {
        // A null or empty name returns null without looking at the list. Otherwise the list must
        // be non-null.
        if (TextUtils.isEmpty(cityName)) {
            return null;
        }
        for (LBSItem lbsItem : lbsItemList) {
            // The match is exact and case-sensitive, and the first match wins when several items
            // share a city name. A null element in the list would throw here.
            if (lbsItem.getCity_name().equals(cityName)) {
                return lbsItem;
            }
        }
        return null;
    }


    public LBSItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor reads the same eight values
        // in the same order.
        dest.writeString(this.navigateId);
        dest.writeString(this.city_nid);
        dest.writeString(this.city_name);
        dest.writeString(this.category);
        dest.writeInt(this.style);
        dest.writeString(this.name);
        dest.writeParcelable(this.ad, flags);
        dest.writeParcelable(this.style_other, flags);
    }

    protected LBSItem(Parcel in) {
        this.navigateId = in.readString();
        this.city_nid = in.readString();
        this.city_name = in.readString();
        this.category = in.readString();
        this.style = in.readInt();
        this.name = in.readString();
        // The nested parcelables are read with their own class loaders, so the creators for
        // AfpAdCatalog and StyleOther can be found.
        this.ad = in.readParcelable(AfpAdCatalog.class.getClassLoader());
        this.style_other = in.readParcelable(StyleOther.class.getClassLoader());
    }


    public static final Creator<LBSItem> CREATOR = new Creator<LBSItem>() {
        @Override
        public LBSItem createFromParcel(Parcel source) {
            return new LBSItem(source);
        }

        @Override
        public LBSItem[] newArray(int size) {
            return new LBSItem[size];
        }
    };
}
