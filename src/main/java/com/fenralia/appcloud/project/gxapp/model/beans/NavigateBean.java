/*
 * Models one navigation entry with ids, names, style settings, icon lists and two nested
 * Parcelable holders, and lets it pass through an Android Parcel. writeToParcel emits fields in a
 * fixed sequence, and the protected Parcel constructor reads them back in the same sequence,
 * nesting AdBean and IconInfoBean through writeParcelable and readParcelable. snavigate_type is
 * declared apart from the other scalars but sits between style_other and icon in both the write
 * and the read. Any new field therefore needs one matching position in both methods.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NavigateBean implements Parcelable {

    private int id;
    private String name;
    private String sname;
    /**
     * A single String, not a list, and parceled with writeString like name and sname.
     */
    private String children;
    private int category;
    private int lbs_ide;
    private AdBean ad;
    private IconInfoBean icon_info;
    private int style;
    private String style_other;

    private int snavigate_type;

    public int getSnavigate_type() {
        return snavigate_type;
    }

    public void setSnavigate_type(int snavigate_type) {
        this.snavigate_type = snavigate_type;
    }

    /**
     * Both are String lists but parceled differently: icon with writeStringList and
     * createStringArrayList, ambush with the generic writeList and readList.
     */
    private List<String> icon;
    private List<String> ambush;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getLbs_ide() {
        return lbs_ide;
    }

    public void setLbs_ide(int lbs_ide) {
        this.lbs_ide = lbs_ide;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public IconInfoBean getIcon_info() {
        return icon_info;
    }

    public void setIcon_info(IconInfoBean icon_info) {
        this.icon_info = icon_info;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getStyle_other() {
        return style_other;
    }

    public void setStyle_other(String style_other) {
        this.style_other = style_other;
    }

    public List<String> getIcon() {
        return icon;
    }

    public void setIcon(List<String> icon) {
        this.icon = icon;
    }

    public List<String> getAmbush() {
        return ambush;
    }

    public void setAmbush(List<String> ambush) {
        this.ambush = ambush;
    }

    /**
     * Shares its shape with MoreBean.AdBean but is a separate class that implements Parcelable, so
     * it can nest inside this bean's parcel.
     */
    public static class AdBean implements Parcelable {

        private int position_id;

        public int getPosition_id() {
            return position_id;
        }

        public void setPosition_id(int position_id) {
            this.position_id = position_id;
        }

        public static final Creator<AdBean> CREATOR = new Creator<AdBean>() {
            @Override
            public AdBean createFromParcel(Parcel in) {
                return new AdBean(in);
            }

            @Override
            public AdBean[] newArray(int size) {
                return new AdBean[size];
            }
        };

        public AdBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The only parceled value; the Parcel constructor reads it back with readInt.
            dest.writeInt(this.position_id);
        }

        protected AdBean(Parcel in) {
            this.position_id = in.readInt();
        }


    }


    public NavigateBean() {
    }

    /**
     * height and width are kept as Strings, so any numeric use needs parsing, and either may be
     * null.
     */
    public static class IconInfoBean implements Parcelable {

        private String height;
        private String width;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.height);
            dest.writeString(this.width);
        }

        public IconInfoBean() {
        }

        protected IconInfoBean(Parcel in) {
            this.height = in.readString();
            this.width = in.readString();
        }

        public static final Creator<IconInfoBean> CREATOR = new Creator<IconInfoBean>() {
            @Override
            public IconInfoBean createFromParcel(Parcel source) {
                return new IconInfoBean(source);
            }

            @Override
            public IconInfoBean[] newArray(int size) {
                return new IconInfoBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write here has a read at the same position in the Parcel constructor below; the
        // ints, Strings, nested beans and lists must stay aligned in type and order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sname);
        dest.writeString(this.children);
        dest.writeInt(this.category);
        dest.writeInt(this.lbs_ide);
        dest.writeParcelable(this.ad, flags);
        dest.writeParcelable(this.icon_info, flags);
        dest.writeInt(this.style);
        dest.writeString(this.style_other);
        dest.writeInt(this.snavigate_type);
        dest.writeStringList(this.icon);
        // writeList tags each element with its value type, unlike writeStringList, so the read
        // side has to use readList rather than createStringArrayList.
        dest.writeList(this.ambush);
    }

    protected NavigateBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.sname = in.readString();
        this.children = in.readString();
        this.category = in.readInt();
        this.lbs_ide = in.readInt();
        // Resolves the class name stored by writeParcelable with AdBean's loader; a null ad is
        // written as null and reads back as null.
        this.ad = in.readParcelable(AdBean.class.getClassLoader());
        this.icon_info = in.readParcelable(IconInfoBean.class.getClassLoader());
        this.style = in.readInt();
        this.style_other = in.readString();
        this.snavigate_type = in.readInt();
        this.icon = in.createStringArrayList();
        // A new list is created before readList fills it in place, so after this constructor
        // ambush is a non-null list distinct from the one the writer held.
        this.ambush = new ArrayList<String>();
        in.readList(this.ambush, String.class.getClassLoader());
    }

    /**
     * Android looks up this CREATOR field by name to rebuild NavigateBean from a Parcel, so it
     * must keep that name and stay public static final.
     */
    public static final Creator<NavigateBean> CREATOR = new Creator<NavigateBean>() {
        @Override
        public NavigateBean createFromParcel(Parcel source) {
            return new NavigateBean(source);
        }

        @Override
        public NavigateBean[] newArray(int size) {
            return new NavigateBean[size];
        }
    };
}
