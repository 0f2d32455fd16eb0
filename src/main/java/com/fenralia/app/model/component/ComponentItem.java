/*
 * Holds one layout component read from a server JSON object and shown as an item in a recycler
 * list. parse fills the fields through the setters, which normalize the color and map the widget
 * code. It keeps the raw JSON both as text and as an object, and builds other_field with defaults.
 * writeToParcel and the Parcel constructor walk the same field order, and fields outside that
 * order do not survive a round trip. getItemType hands the mapped widget code to the list as its
 * view type.
 */
package com.fenralia.app.model.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.model.adaptor.IRecyclerViewComponent;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.news.kt.TypeX;
import com.fenralia.app.reslib.enums.StyleOther;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentItem implements Parcelable, IRecyclerViewComponent {
    public String share_title;
    public String share_abstract;
    public StyleOther style_other;
    public int source;

    /**
     * Holds the code after setWidget's mapping, not necessarily the raw JSON value.
     */
    public int widget;
    /**
     * Raw JSON text, stored by parse and setOrginData and parceled.
     */
    public String orginData;

    /**
     * Set only by parse and not parceled, so it is null on an item rebuilt from a Parcel while
     * orginData survives.
     */
    public JSONObject orginDataObject;

    /**
     * Tag of the list fragment showing this component, the channel its switch events go on. Not
     * parceled.
     */
    public String fragmentNavName;

    public String title;
    public int title_type;
    public int row;
    public int width;
    public int height;

    public String color;
    public int text_align;
    public String icon;
    public int col;
    public int category;
    public int show_more;
    public int page;
    public int id;
    public String element;
    public String logo;
    public String name;
    public int style;
    public String sname;
    public int navigate_id;
    public int nid;
    public String url;

    public int type;//1内容、2文章、3属性、4评论、5调查、6专题、7话题（话题类型）
    public int tag;//是否预载

    public int have_big;//是否有大标题 1是 0否
    public int display;//普通样式 1:左文右图 3:左图右文 4:上图下文
    public int big_title;//大标题位置 1:右侧 2:下方
    public int element_count;//普通样式 横向版块数量
    /**
     * Replaced by a new bean on every parse; its fields stay null when the JSON has no other_field
     * object.
     */
    public OtherFieldBean other_field;

    /**
     * Filled here only from a Parcel; parse does not set it.
     */
    public ShowSwitch mShowSwitch;

    /**
     * Starts at -1 and is not parceled, so a rebuilt item is back at -1.
     */
    public int componentIndex = -1;

    public OtherFieldBean getOther_field() {
        return other_field;
    }

    public void setOther_field(OtherFieldBean other_field) {
        this.other_field = other_field;
    }

    public static class OtherFieldBean implements Parcelable {
        public String font_size;
        public String content;
        public String font_color;
        public String background_img;

        public OtherFieldBean() {
        }

        /**
         * Reads in the order writeToParcel writes: content, font_color, font_size, background_img;
         * changing one side alone shifts each later value into the wrong field.
         */
        protected OtherFieldBean(Parcel in) {
            content = in.readString();
            font_color = in.readString();
            font_size = in.readString();
            background_img = in.readString();
        }

        public static final Creator<OtherFieldBean> CREATOR = new Creator<OtherFieldBean>() {
            @Override
            public OtherFieldBean createFromParcel(Parcel in) {
                return new OtherFieldBean(in);
            }

            @Override
            public OtherFieldBean[] newArray(int size) {
                return new OtherFieldBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(font_color);
            dest.writeString(font_size);
            dest.writeString(background_img);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added, dropped or moved on one side
     * must change on the other, or every later value lands in the wrong field. fragmentNavName,
     * orginDataObject and componentIndex are not in the sequence.
     */
    protected ComponentItem(Parcel in) {
        share_title = in.readString();
        share_abstract = in.readString();
        widget = in.readInt();
        orginData = in.readString();
        title = in.readString();
        title_type = in.readInt();
        row = in.readInt();
        width = in.readInt();
        height = in.readInt();
        color = in.readString();
        text_align = in.readInt();
        icon = in.readString();
        col = in.readInt();
        category = in.readInt();
        show_more = in.readInt();
        page = in.readInt();
        id = in.readInt();
        element = in.readString();
        logo = in.readString();
        name = in.readString();
        navigate_id = in.readInt();
        nid = in.readInt();
        type = in.readInt();
        tag = in.readInt();
        source = in.readInt();
        // A null written by writeParcelable reads back as null, so the nested objects may be null
        // here.
        mShowSwitch = in.readParcelable(ShowSwitch.class.getClassLoader());
        big_title = in.readInt();
        display = in.readInt();
        have_big = in.readInt();
        element_count = in.readInt();
        style_other = in.readParcelable(StyleOther.class.getClassLoader());
        other_field = in.readParcelable(StyleOther.class.getClassLoader());
        url = in.readString();
        sname = in.readString();
        style = in.readInt();
    }

    public static final Creator<ComponentItem> CREATOR = new Creator<ComponentItem>() {
        @Override
        public ComponentItem createFromParcel(Parcel in) {
            return new ComponentItem(in);
        }

        @Override
        public ComponentItem[] newArray(int size) {
            return new ComponentItem[size];
        }
    };

    /**
     * Keep in step with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(share_title);
        dest.writeString(share_abstract);
        dest.writeInt(widget);
        dest.writeString(orginData);
        dest.writeString(title);
        dest.writeInt(title_type);
        dest.writeInt(row);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(color);
        dest.writeInt(text_align);
        dest.writeString(icon);
        dest.writeInt(col);
        dest.writeInt(category);
        dest.writeInt(show_more);
        dest.writeInt(page);
        dest.writeInt(id);
        dest.writeString(element);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeInt(navigate_id);
        dest.writeInt(nid);
        dest.writeInt(type);
        dest.writeInt(tag);
        dest.writeInt(source);
        dest.writeParcelable(mShowSwitch, flags);
        dest.writeInt(big_title);
        dest.writeInt(display);
        dest.writeInt(have_big);
        dest.writeInt(element_count);
        dest.writeParcelable(style_other, flags);
        dest.writeParcelable(other_field, flags);
        dest.writeString(url);
        dest.writeString(sname);
        dest.writeInt(style);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public StyleOther getStyle_other() {
        return style_other;
    }

    public void setStyle_other(StyleOther style_other) {
        this.style_other = style_other;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_abstract() {
        return share_abstract;
    }

    public void setShare_abstract(String share_abstract) {
        this.share_abstract = share_abstract;
    }

    public int getElement_count() {
        return element_count;
    }

    public void setElement_count(int element_count) {
        this.element_count = element_count;
    }


    public int getBig_title() {
        return big_title;
    }

    public void setBig_title(int big_title) {
        this.big_title = big_title;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getHave_big() {
        return have_big;
    }

    public void setHave_big(int have_big) {
        this.have_big = have_big;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public ComponentItem() {

    }

    public int getNavigate_id() {
        return navigate_id;
    }

    public void setNavigate_id(int navigate_id) {
        this.navigate_id = navigate_id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getShow_more() {
        return show_more;
    }

    public void setShow_more(int show_more) {
        this.show_more = show_more;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getColor() {
        // Adds the # lazily and saves it, so a color stored directly as "ff0000" reads back as
        // "#ff0000" and stays that way.
        if (!this.color.contains("#")) {
            this.color = "#" + this.color;
        }
        return this.color;
    }

    public void setColor(String color) {
        // Null or empty becomes "00000000" and then "#00000000" below; a value already containing
        // # is kept as given.
        if (TextUtils.isEmpty(color)) {
            color = "00000000";
        }
        this.color = color;
        if (!this.color.contains("#")) {
            this.color = "#" + this.color;
        }
    }

    public int getText_align() {
        return text_align;
    }

    public void setText_align(int text_align) {
        this.text_align = text_align;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public String getOrginData() {
        return orginData;
    }

    /**
     * 保存原始数据，同时从中解析出 widget
     *
     * @param orginData
     */
    public void setOrginData(String orginData) {
        // optInt gives 0 for a missing or non-numeric widget key, which still passes through
        // setWidget; on malformed JSON the exception is caught, widget keeps its old value and the
        // text is stored anyway.
        try {
            setWidget(new JSONObject(orginData).optInt("widget"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.orginData = orginData;
    }

    public int getWidget() {
        return widget;
    }

    public void setWidget(int widget) {
        // Codes below 1000, including 0 and negatives, are replaced by TypeX.widgetHammerType;
        // codes of 1000 and up, such as 1005, are stored unchanged.
        if (widget < 1000)
            this.widget = TypeX.INSTANCE.widgetHammerType(widget);
        else
            this.widget = widget;
    }

    @Override
    public Object clone() {
        // If super.clone throws, o stays null and the item itself is returned, so a caller can get
        // the same instance rather than a copy.
        Object o = null;
        try {
            o = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o == null ? this : o;
    }

    public ComponentItem parse(JSONObject dataJSON) {
        // A null dataJSON becomes the text "null"; the first optInt inside the try then throws,
        // the exception is caught and the other fields stay as they were.
        this.orginData = "" + dataJSON;
        this.orginDataObject = dataJSON;
        Log.i("msg", "组件的data === " + orginData.toString());
        try {
            // Each value goes through its setter, so widget is mapped and color gets its # just as
            // with direct calls. Missing keys give 0 for ints and "" for strings, so an absent
            // color ends up as "#00000000".
            setWidget(dataJSON.optInt("widget"));
            setIcon(dataJSON.optString("icon"));
            setHeight(dataJSON.optInt("height"));
            setWidth(dataJSON.optInt("width"));
            setText_align(dataJSON.optInt("text_align"));
            setRow(dataJSON.optInt("row"));
            setTitle(dataJSON.optString("title"));
            setColor(dataJSON.optString("color"));
            setTitle_type(dataJSON.optInt("title_type"));
            setCol(dataJSON.optInt("col"));
            setCategory(dataJSON.optInt("category"));
            setShow_more(dataJSON.optInt("show_more"));
            setPage(dataJSON.optInt("page"));
            setId(dataJSON.optInt("id"));
            setElement(dataJSON.optString("element"));
            setLogo(dataJSON.optString("logo"));
            setName(dataJSON.optString("name"));
            setStyle(dataJSON.optInt("style"));
            setSname(dataJSON.optString("sname"));
            setNavigate_id(dataJSON.optInt("navigate_id"));
            setNid(dataJSON.optInt("nid"));
            setUrl(dataJSON.optString("url"));
            setType(dataJSON.optInt("type"));
            setTag(dataJSON.optInt("tag"));
            setHave_big(dataJSON.optInt("have_big"));
            setDisplay(dataJSON.optInt("display"));
            setBig_title(dataJSON.optInt("big_title"));
            setElement_count(dataJSON.optInt("element_count"));
            setSource(dataJSON.optInt("source"));

            // A fresh bean on each parse, so values from an earlier parse do not carry over.
            other_field = new OtherFieldBean();
            // The local shadows the field, hence this.other_field in the lines below.
            JSONObject other_field = dataJSON.optJSONObject("other_field");
            if (other_field != null) {
                // The defaults ("24", "", "#FFF", "") apply only to keys missing from the nested
                // object.
                this.other_field.font_size = other_field.optString("font_size", "24");
                this.other_field.content = other_field.optString("content", "");
                ;
                this.other_field.font_color = other_field.optString("font_color", "#FFF");
                ;
                this.other_field.background_img = other_field.optString("background_img", "");
                ;
            }
        } catch (Exception e) {
            // A failure partway keeps the fields set so far, and the item is still returned.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public int getItemType() {
        // The view type is the widget code after setWidget's mapping, so JSON codes below 1000
        // reach the list already mapped.
        return getWidget();
    }

    @Override
    public boolean isComponent() {
        return true;
    }

    @Override
    public boolean isArticleItem() {
        return false;
    }

    @Override
    public ComponentItem getComponentModel() {
        return this;
    }


}
