/*
 * Models one home-tab navigation entry read from server JSON, with its second-level entries as a
 * nested subclass. readFrom fills the base fields from an org.json object, uses fastjson to turn
 * nested objects and arrays into beans, and recurses through "children" so that a tree of
 * CategoryChildren hangs off categoryChildren. The same fields are written to an Android Parcel
 * and read back from it in one fixed order, and the subclass appends its own fields after the
 * parent's. clone gives the copy its own table styles and child list, while every other reference
 * stays shared with the original.
 */
package com.fenralia.app.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.reslib.interfaces.ICatalogNav;
import com.fenralia.app.reslib.model.LBSItem;
import com.fenralia.app.reslib.model.NavBarBackground;
import com.fenralia.app.reslib.model.NavFontColor;
import com.fenralia.app.reslib.model.Top_bar;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the server config's "navigate" array (a home tab). The base fields are read by
 * {@link #readFrom}; the display fields by Nav2Parser's parse. Second-level entries from
 * "children" become {@link CategoryChildren}.
 */
public class Navigate implements ICatalogNav, Serializable, Cloneable {

    public String id;
    public String catid;
    public String name;
    public String sname;
    public String category;
    public String logo;
    /** The tab's icons: normal, then selected. */
    public List<String> icon;
    /** The tab shows one big icon ("big_icon" 1) instead of icon and title. */
    public boolean isBigIco;
    public int style;
    public int snavigate_type;
    public String tag_name;

    /**
     * Each of these three is null when its key is absent or when fastjson cannot map the object
     * (see parseBean).
     */
    public StyleOther styleOther;
    public AfpAdCatalog afpAdCatalog;
    public SecondIconInfo secondIconInfo;

    public int lbs_ide;
    /**
     * After readFrom this is the first entry of lbsItemList, or null when that list is null or
     * empty.
     */
    public LBSItem lbsItem;
    public String lbsNavigateDataId;
    public ArrayList<LBSItem> lbsItemList;
    public ArrayList<Ambush> ambushList;

    /**
     * readFrom never sets the politics fields, so they keep these defaults unless other code sets
     * them or a Parcel restores them.
     */
    public int politics_type = 1;
    public String politics_identification = "问政";
    public int politics_class_show;
    public int is_select_politics_spider;

    /**
     * readFrom sets none of the fields from here through three_navigate;
     * CategoryChildren.parseList fills three_navigate for child entries only.
     */
    public int second_is_home;
    public int is_home;
    public int is_second_navigate;
    public int is_top_bar;
    public Top_bar top_bar;
    public NavFontColor font_selected;
    public NavFontColor font_unselect;
    public NavBarBackground top_background;
    public NavBarBackground bottom_background;
    public int special_effect;
    public String special_effect_icon;
    public String quanguodangmei_tag;
    public String map_lng_lat;
    public int is_back_top;
    public String back_top_icon;
    public String more_navigate_logo;
    public String question_answer_icon;
    public int system_bar_text_color;
    public NavigateTableStyle second_navigate;
    public NavigateTableStyle three_navigate;
    /** The second-level tab strip's background colour as SecondNav last set it. */
    public int defaultTableViewColor;

    /**
     * Stays null when the JSON has no "children" array; becomes an empty list when the array holds
     * no objects.
     */
    public List<CategoryChildren> categoryChildren;

    public Navigate() {
    }

    /**
     * Reads the base fields of one navigate object and its "children"; the display fields come
     * from Nav2ParserKt.parse.
     */
    public void readFrom(JSONObject obj) {
        // org.json's optString returns "" for a missing key, so id is never null after readFrom.
        id = obj.optString("id");
        // Falls back to id when "catid" is absent: {"id":"12"} gives catid "12".
        catid = obj.optString("catid", id);
        name = obj.optString("name");
        sname = obj.optString("sname", "");
        category = obj.optString("category");
        logo = obj.optString("logo");
        // When "icon" is absent, icon is left as it was, which is null on a fresh object.
        JSONArray icons = obj.optJSONArray("icon");
        if (icons != null) {
            icon = new ArrayList<>();
            // Non-string or missing slots become "", so the list length always equals the JSON
            // array length.
            for (int i = 0; i < icons.length(); i++) icon.add(icons.optString(i, ""));
        }
        // Only the value 1 turns this on: "big_icon":1 gives true, while 2 or an absent key gives
        // false.
        isBigIco = obj.optInt("big_icon", 0) == 1;
        style = obj.optInt("style", 0);
        snavigate_type = obj.optInt("snavigate_type", 0);
        tag_name = obj.optString("tag_name");
        lbs_ide = obj.optInt("lbs_ide", 0);
        // The null fallback lets callers tell a missing key apart from an empty string.
        lbsNavigateDataId = obj.optString("lbs_navigate_data_id", null);
        styleOther = parseBean(obj.optJSONObject("style_other"), StyleOther.class);
        afpAdCatalog = parseBean(obj.optJSONObject("ad"), AfpAdCatalog.class);
        secondIconInfo = parseBean(obj.optJSONObject("second_icon_info"), SecondIconInfo.class);
        lbsItemList = parseList(obj.optJSONArray("lbs_list"), LBSItem.class);
        lbsItem = lbsItemList != null && !lbsItemList.isEmpty() ? lbsItemList.get(0) : null;
        ambushList = parseList(obj.optJSONArray("ambush"), Ambush.class);
        // Each child calls readFrom in turn, so nested "children" arrays are parsed to any depth.
        JSONArray children = obj.optJSONArray("children");
        if (children != null) {
            categoryChildren = CategoryChildren.parseList(children);
        }
    }

    /**
     * Re-serialises the org.json object to text because fastjson parses from strings; returns null
     * both for an absent object and for one that fails to map, after printing the stack trace.
     */
    static <T> T parseBean(JSONObject obj, Class<T> type) {
        if (obj == null) return null;
        try {
            return JSON.parseObject(obj.toString(), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null only when the array is absent; if fastjson throws, the error is printed and an
     * empty list comes back, so callers can tell a missing key from bad data.
     */
    static <T> ArrayList<T> parseList(JSONArray array, Class<T> type) {
        if (array == null) return null;
        ArrayList<T> list = new ArrayList<>();
        try {
            list.addAll(JSON.parseArray(array.toString(), type));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Lets callers that hold only the interface type reach this concrete entry.
     */
    @Override
    public Navigate getNavigate() {
        return this;
    }

    @Override
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public StyleOther getStyleOther() {
        return styleOther;
    }

    public void setStyleOther(StyleOther styleOther) {
        this.styleOther = styleOther;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    @Override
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String getTag_name() {
        return tag_name;
    }

    @Override
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public int getSecond_is_home() {
        return second_is_home;
    }

    public int getIs_home() {
        return is_home;
    }

    @Override
    public int getIs_second_navigate() {
        return is_second_navigate;
    }

    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }

    public int getIs_top_bar() {
        return is_top_bar;
    }

    @Override
    public int getSnavigate_type() {
        return snavigate_type;
    }

    @Override
    public int getPolitics_class_show() {
        return politics_class_show;
    }

    @Override
    public int getLbs_ide() {
        return lbs_ide;
    }

    @Override
    public LBSItem getLbsItem() {
        return lbsItem;
    }

    public void setLbsItem(LBSItem lbsItem) {
        this.lbsItem = lbsItem;
    }

    public void setLbs_ide(int lbs_ide) {
        this.lbs_ide = lbs_ide;
    }

    @Override
    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }

    @Override
    public ArrayList<LBSItem> getLbsItemList() {
        return lbsItemList;
    }

    public void setLbsItemList(ArrayList<LBSItem> lbsItemList) {
        this.lbsItemList = lbsItemList;
    }

    @Override
    public SecondIconInfo getSecondIconInfo() {
        return secondIconInfo;
    }

    @Override
    public AfpAdCatalog getAfpAdCatalog() {
        return afpAdCatalog;
    }

    public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
        this.afpAdCatalog = afpAdCatalog;
    }

    @Override
    public String getPolitics_identification() {
        return politics_identification;
    }

    @Override
    public int getPolitics_type() {
        return politics_type;
    }

    @Override
    public int getIs_select_politics_spider() {
        return is_select_politics_spider;
    }

    @Override
    public ArrayList<Ambush> getAmbushList() {
        return ambushList;
    }

    public Top_bar getTop_bar() {
        return top_bar;
    }

    public NavFontColor getFont_selected() {
        return font_selected;
    }

    public NavFontColor getFont_unselect() {
        return font_unselect;
    }

    public NavBarBackground getTop_background() {
        return top_background;
    }

    public NavBarBackground getBottom_background() {
        return bottom_background;
    }

    public int getSpecial_effect() {
        return special_effect;
    }

    public String getSpecial_effect_icon() {
        return special_effect_icon;
    }

    public String getQuanguodangmei_tag() {
        return quanguodangmei_tag;
    }

    public String getMap_lng_lat() {
        return map_lng_lat;
    }

    /** True when the tab turns into a back-to-top button once selected again. */
    public boolean getIs_back_top() {
        return is_back_top == 1;
    }

    public String getBack_top_icon() {
        return back_top_icon;
    }

    public String getMore_navigate_logo() {
        return more_navigate_logo;
    }

    public String getQuestion_answer_icon() {
        return question_answer_icon;
    }

    public int getSystem_bar_text_color() {
        return system_bar_text_color;
    }

    public NavigateTableStyle getSecond_navigate() {
        return second_navigate;
    }

    public void setSecond_navigate(NavigateTableStyle second_navigate) {
        this.second_navigate = second_navigate;
    }

    public NavigateTableStyle getThree_navigate() {
        return three_navigate;
    }

    public List<CategoryChildren> getCategoryChildren() {
        return categoryChildren;
    }

    public void setCategoryChildren(List<CategoryChildren> categoryChildren) {
        this.categoryChildren = categoryChildren;
    }

    /**
     * super.clone copies every field by reference first; only the two table styles and the child
     * list are then replaced, so icon, lbsItemList, ambushList and the style beans stay shared
     * with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Navigate nav = (Navigate) super.clone();
        if (second_navigate != null) nav.second_navigate = (NavigateTableStyle) second_navigate.clone();
        if (three_navigate != null) nav.three_navigate = (NavigateTableStyle) three_navigate.clone();
        // A new list holding the same CategoryChildren objects: adding or removing entries on the
        // copy leaves the original alone, but edits to an entry show in both.
        if (categoryChildren != null) nav.categoryChildren = new ArrayList<>(categoryChildren);
        return nav;
    }

    @Override
    public String toString() {
        // Covers only four fields, so two entries that differ elsewhere can print the same.
        return "Navigate{id=" + id + ", name=" + name + ", category=" + category + ", style=" + style + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in Navigate(Parcel) exactly, field for field,
     * or every later value is read into the wrong field; defaultTableViewColor is not written, so
     * a rebuilt copy has 0 there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(catid);
        dest.writeString(name);
        dest.writeString(sname);
        dest.writeString(category);
        dest.writeString(logo);
        // writeStringList accepts a null list, and createStringArrayList then returns null, so an
        // absent icon list survives the round trip.
        dest.writeStringList(icon);
        dest.writeInt(isBigIco ? 1 : 0);
        dest.writeInt(style);
        dest.writeInt(snavigate_type);
        dest.writeString(tag_name);
        // writeParcelable writes a null marker for a null field, and readParcelable gives null
        // back.
        dest.writeParcelable(styleOther, flags);
        dest.writeParcelable(afpAdCatalog, flags);
        dest.writeParcelable(secondIconInfo, flags);
        dest.writeInt(lbs_ide);
        dest.writeParcelable(lbsItem, flags);
        dest.writeString(lbsNavigateDataId);
        // writeTypedList records a null list as -1, and createTypedArrayList then returns null
        // rather than an empty list.
        dest.writeTypedList(lbsItemList);
        dest.writeTypedList(ambushList);
        dest.writeInt(politics_type);
        dest.writeString(politics_identification);
        dest.writeInt(politics_class_show);
        dest.writeInt(is_select_politics_spider);
        dest.writeInt(second_is_home);
        dest.writeInt(is_home);
        dest.writeInt(is_second_navigate);
        dest.writeInt(is_top_bar);
        dest.writeParcelable(top_bar, flags);
        dest.writeParcelable(font_selected, flags);
        dest.writeParcelable(font_unselect, flags);
        dest.writeParcelable(top_background, flags);
        dest.writeParcelable(bottom_background, flags);
        dest.writeInt(special_effect);
        dest.writeString(special_effect_icon);
        dest.writeString(quanguodangmei_tag);
        dest.writeString(map_lng_lat);
        dest.writeInt(is_back_top);
        dest.writeString(back_top_icon);
        dest.writeString(more_navigate_logo);
        dest.writeString(question_answer_icon);
        dest.writeInt(system_bar_text_color);
        dest.writeParcelable(second_navigate, flags);
        dest.writeParcelable(three_navigate, flags);
        // Each child is written with its own writeToParcel, the CategoryChildren override, and
        // read back with CategoryChildren.CREATOR, so the subclass fields and deeper levels are
        // kept.
        dest.writeTypedList(categoryChildren);
    }

    /**
     * Mirrors writeToParcel step by step; adding a field means inserting the matching read at the
     * same position in both methods.
     */
    protected Navigate(Parcel in) {
        // readParcelable needs a class loader to find the bean classes written by writeParcelable;
        // this class's loader is used.
        ClassLoader cl = getClass().getClassLoader();
        id = in.readString();
        catid = in.readString();
        name = in.readString();
        sname = in.readString();
        category = in.readString();
        logo = in.readString();
        icon = in.createStringArrayList();
        isBigIco = in.readInt() == 1;
        style = in.readInt();
        snavigate_type = in.readInt();
        tag_name = in.readString();
        styleOther = in.readParcelable(cl);
        afpAdCatalog = in.readParcelable(cl);
        secondIconInfo = in.readParcelable(cl);
        lbs_ide = in.readInt();
        lbsItem = in.readParcelable(cl);
        lbsNavigateDataId = in.readString();
        lbsItemList = in.createTypedArrayList(LBSItem.CREATOR);
        ambushList = in.createTypedArrayList(Ambush.CREATOR);
        politics_type = in.readInt();
        politics_identification = in.readString();
        politics_class_show = in.readInt();
        is_select_politics_spider = in.readInt();
        second_is_home = in.readInt();
        is_home = in.readInt();
        is_second_navigate = in.readInt();
        is_top_bar = in.readInt();
        top_bar = in.readParcelable(cl);
        font_selected = in.readParcelable(cl);
        font_unselect = in.readParcelable(cl);
        top_background = in.readParcelable(cl);
        bottom_background = in.readParcelable(cl);
        special_effect = in.readInt();
        special_effect_icon = in.readString();
        quanguodangmei_tag = in.readString();
        map_lng_lat = in.readString();
        is_back_top = in.readInt();
        back_top_icon = in.readString();
        more_navigate_logo = in.readString();
        question_answer_icon = in.readString();
        system_bar_text_color = in.readInt();
        second_navigate = in.readParcelable(cl);
        three_navigate = in.readParcelable(cl);
        categoryChildren = in.createTypedArrayList(CategoryChildren.CREATOR);
    }

    /**
     * Always builds a plain Navigate, so it must only read data that was written by a Navigate and
     * not by a CategoryChildren.
     */
    public static final Creator<Navigate> CREATOR = new Creator<Navigate>() {
        @Override
        public Navigate createFromParcel(Parcel source) {
            return new Navigate(source);
        }

        @Override
        public Navigate[] newArray(int size) {
            return new Navigate[size];
        }
    };

    /**
     * A second-level entry (from "children"); its own "children" are the third level. The raw
     * "three_navigate" object is kept as text for the catalog built from it.
     */
    public static class CategoryChildren extends Navigate {
        /**
         * Both sizes default to 0 when the JSON leaves them out.
         */
        public int icon_width;
        public int icon_height;
        public String three_navigate_string;
        /** The series programme of this entry (the series lists filter by it); -1 for none. */
        public int programid = -1;

        public CategoryChildren() {
        }

        /**
         * Builds the child list for readFrom; the caller has already checked that the array is
         * non-null.
         */
        static List<CategoryChildren> parseList(JSONArray array) {
            List<CategoryChildren> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the result can be shorter than
                // the array.
                if (obj == null) continue;
                CategoryChildren child = new CategoryChildren();
                // readFrom runs first, then the child-only keys are added on top of the base
                // fields.
                child.readFrom(obj);
                child.icon_width = obj.optInt("icon_width", 0);
                child.icon_height = obj.optInt("icon_height", 0);
                // The -1 fallback matches the field's default, so an absent key still means no
                // programme.
                child.programid = obj.optInt("programid", -1);
                JSONObject three = obj.optJSONObject("three_navigate");
                // The raw text is kept even when the bean below fails to parse; then the string is
                // set while three_navigate is null.
                child.three_navigate_string = three != null ? three.toString() : null;
                // Reuses the parent's parseBean, so a bad object yields null here instead of an
                // exception.
                child.three_navigate = parseBean(three, NavigateTableStyle.class);
                list.add(child);
            }
            return list;
        }

        /**
         * Returns a copy, so callers can change the list without touching this entry's icons; null
         * when no icons were read.
         */
        public ArrayList<String> getIcon() {
            return icon != null ? new ArrayList<>(icon) : null;
        }

        public int getIcon_width() {
            return icon_width;
        }

        public int getIcon_height() {
            return icon_height;
        }

        public String getThree_navigate_string() {
            return three_navigate_string;
        }

        /**
         * Returns the same list as getCategoryChildren: the third-level entries under this child.
         */
        public List<CategoryChildren> getCategoryChildrenList() {
            return categoryChildren;
        }

        /**
         * The subclass fields go after everything the parent writes, which is why the Parcel
         * constructor calls super(in) before reading them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(icon_width);
            dest.writeInt(icon_height);
            dest.writeString(three_navigate_string);
            dest.writeInt(programid);
        }

        /**
         * super(in) must consume the parent's fields first; reading these four before it would
         * shift every value.
         */
        protected CategoryChildren(Parcel in) {
            super(in);
            icon_width = in.readInt();
            icon_height = in.readInt();
            three_navigate_string = in.readString();
            programid = in.readInt();
        }

        /**
         * Used by the parent when it rebuilds categoryChildren, so each level is restored as
         * CategoryChildren with its extra fields.
         */
        public static final Creator<CategoryChildren> CREATOR = new Creator<CategoryChildren>() {
            @Override
            public CategoryChildren createFromParcel(Parcel source) {
                return new CategoryChildren(source);
            }

            @Override
            public CategoryChildren[] newArray(int size) {
                return new CategoryChildren[size];
            }
        };
    }
}
