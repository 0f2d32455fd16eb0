/*
 * Holds one catalog (tab) and its nested child catalogs as a mutable bean. It moves through Parcel
 * and is exposed to adapters and navigation code through IAdapterTitle and ICatalogNav. Fields are
 * filled by setters or by the Parcel constructor. writeToParcel and that constructor move the same
 * fields in the same order, so the two must always change together. Some getters supply defaults
 * for unset fields, and equality rests on catid. Children in catalogItems are themselves
 * CatalogItem objects, so a whole tree is parceled in one pass.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenralia.app.assembly.adapter.IAdapterTitle;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.SecondIconInfo;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.reslib.interfaces.ICatalogNav;
import com.fenralia.app.reslib.model.LBSItem;

import java.util.ArrayList;

/**
 * 媒体云首页每个tab及its children
 * <p>
 * 首页tab数据附加信息
 */
public class CatalogItem implements Parcelable, Cloneable, IAdapterTitle, ICatalogNav {
    /**
     * Rebuilds items through the protected Parcel constructor; it is also used for each child in
     * catalogItems via createTypedArrayList.
     */
    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };
    /**
     * 栏目icon图标url列表
     */
    protected ArrayList<String> icon = new ArrayList<>();
    /**
     * Catalog id; equals compares it by content, and getId returns it to ICatalogNav callers.
     */
    private String catid;
    /**
     * Style number returned by both getStyle and getCatalogStyle.
     */
    private int catalogStyle;
    // 图标url
    private String iconurl;
    private String catname;
    private String description;
    private String parentId;
    private String childids;
    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean havechildren;

    /**
     * 栏目类型
     */
    protected String catalog_type;
    protected String catalogCode;

    protected String logo;
    /**
     * Child catalogs of this item; it has no default, so it is null until set or read back from a
     * parcel that held a list.
     */
    ArrayList<CatalogItem> catalogItems;
    //lbs主播云网关云导航参数
    public String lbsNavigateDataId;
    /**
     * 自定义样式
     */
    protected StyleOther styleOther;
    /**
     * 自定义广告位
     */
    protected AfpAdCatalog afpAdCatalog;
    /**
     * 导航栏目样式
     */
    protected int snavigate_type;
    /**
     * 是否为lbs并自定义拉取数据的栏目
     */
    protected int lbs_ide;
    protected LBSItem lbsItem;
    protected ArrayList<LBSItem> lbsItemList;
    //广告列表接口返回数据类型信息
    public ArrayList<Ambush> ambushArrayList;
    /**
     * 三层栏目中间的导航栏标题
     */

    protected String three_navigate_string;
    //导航栏目图标小图标宽和高
    protected int icon_width;
    protected int icon_height;
    private Navigate navigate;
    private SecondIconInfo second_icon_info;
    private int is_second_navigate;
    public int is_select_politics_spider;
    private int second_is_home;
    /**
     * 问政类型 1 ettvnet
     */
    private int politics_type;
    /**
     * 问政标识 问政  热点
     */
    private String politics_identification;
    /**
     * 问政列表是否展示标识
     */
    private int politics_class_show;
    private String tag_name;

    /**
     * Replaces any value of zero or below with 1 and stores that back into the field, so a later
     * writeToParcel sends 1 instead of the original; for example 0 or -3 becomes 1, while 2 comes
     * back unchanged.
     */
    @Override
    public int getPolitics_type() {
        if (politics_type <=0){
            //默认ettv
            politics_type = 1;
        }
        return politics_type;
    }

    public void setPolitics_type(int politics_type) {
        this.politics_type = politics_type;
    }

    /**
     * Falls back to "问政" when the field is null or empty, but unlike getPolitics_type it leaves
     * the field as it was, so parceling still carries the unset value.
     */
    @Override
    public String getPolitics_identification() {
        if (TextUtils.isEmpty(politics_identification)){
            return "问政";
        }
        return politics_identification;
    }

    public void setPolitics_identification(String politics_identification) {
        this.politics_identification = politics_identification;
    }

    @Override
    public int getPolitics_class_show() {
        return politics_class_show;
    }

    public void setTag_name(String tag_name){
        this.tag_name = tag_name;
    }

    /**
     * Never returns null: a null tag name comes back as an empty string.
     */
    @Override
    public String getTag_name(){
        return tag_name == null ? "":tag_name;
    }

    public void setPolitics_class_show(int politics_class_show) {
        this.politics_class_show = politics_class_show;
    }

    @Override
    public int getSecond_is_home() {
        return second_is_home;
    }

    public void setSecond_is_home(int second_is_home) {
        this.second_is_home = second_is_home;
    }

    @Override
    public int getIs_select_politics_spider() {
        return is_select_politics_spider;
    }

    public void setIs_select_politics_spider(int is_select_politics_spider) {
        this.is_select_politics_spider = is_select_politics_spider;
    }

    @Override
    public int getIs_second_navigate() {
        return is_second_navigate;
    }

    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }

    public CatalogItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * one on a single side shifts every later read into the wrong field. Lists written as null
     * come back as null here, so icon can be null after a round trip even though it starts as an
     * empty list.
     */
    protected CatalogItem(Parcel in) {
        catid = in.readString();
        catalogStyle = in.readInt();
        iconurl = in.readString();
        catname = in.readString();
        description = in.readString();
        parentId = in.readString();
        childids = in.readString();
        havechildren = in.readByte() != 0;
        catalog_type = in.readString();
        catalogCode = in.readString();
        logo = in.readString();
        // Recurses through CREATOR, so each child is rebuilt by this same constructor.
        catalogItems = in.createTypedArrayList(CatalogItem.CREATOR);
        lbsNavigateDataId = in.readString();
        styleOther = in.readParcelable(StyleOther.class.getClassLoader());
        afpAdCatalog = in.readParcelable(AfpAdCatalog.class.getClassLoader());
        snavigate_type = in.readInt();
        lbs_ide = in.readInt();
        lbsItem = in.readParcelable(LBSItem.class.getClassLoader());
        lbsItemList = in.createTypedArrayList(LBSItem.CREATOR);
        ambushArrayList = in.createTypedArrayList(Ambush.CREATOR);
        three_navigate_string = in.readString();
        icon_width = in.readInt();
        icon_height = in.readInt();
        icon = in.createStringArrayList();
        navigate = in.readParcelable(Navigate.class.getClassLoader());
        second_icon_info = in.readParcelable(SecondIconInfo.class.getClassLoader());
        is_second_navigate = in.readInt();
        is_select_politics_spider = in.readInt();
        second_is_home = in.readInt();
        politics_type = in.readInt();
        politics_identification = in.readString();
        politics_class_show = in.readInt();
        tag_name = in.readString();
    }

    /**
     * getNavigate and getSecondIconInfo are the ICatalogNav views of navigate and
     * second_icon_info; the snake_case accessors below read and write the same fields.
     */
    @Override
    public Navigate getNavigate() {
        return navigate;
    }

    @Override
    public SecondIconInfo getSecondIconInfo() {
        return second_icon_info;
    }

    public void setNavigate(Navigate navigate) {
        this.navigate = navigate;
    }

    /**
     * Returns the same field as getSecondIconInfo.
     */
    public SecondIconInfo getSecond_icon_info() {
        return second_icon_info;
    }

    public void setSecond_icon_info(SecondIconInfo second_icon_info) {
        this.second_icon_info = second_icon_info;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    /**
     * Replaces the list reference itself, so passing null makes getIcon return null.
     */
    public void setIcon(ArrayList<String> icon) {
        this.icon = icon;
    }

    public int getIcon_width() {
        return icon_width;
    }

    public void setIcon_width(int icon_width) {
        this.icon_width = icon_width;
    }

    public int getIcon_height() {
        return icon_height;
    }

    public void setIcon_height(int icon_height) {
        this.icon_height = icon_height;
    }

    public String getThree_navigate_string() {
        return three_navigate_string;
    }

    public void setThree_navigate_string(String three_navigate_string) {
        this.three_navigate_string = three_navigate_string;
    }

    /**
     * Returns the live list, so a caller that changes it changes this item's children.
     */
    public ArrayList<CatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public void setCatalogItems(ArrayList<CatalogItem> catalogItems) {
        this.catalogItems = catalogItems;
    }

    /**
     * getStyle, getId, getCategory and getName map the ICatalogNav names onto catalogStyle, catid,
     * catalog_type and catname.
     */
    @Override
    public int getStyle() {
        return catalogStyle;
    }

    @Override
    public String getId() {
        return catid;
    }

    @Override
    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    @Override
    public String getCategory() {
        return catalog_type;
    }

    @Override
    public String getName() {
        return catname;
    }

    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }

    @Override
    public StyleOther getStyleOther() {
        return styleOther;
    }

    public void setStyleOther(StyleOther styleOther) {
        this.styleOther = styleOther;
    }

    @Override
    public AfpAdCatalog getAfpAdCatalog() {
        return afpAdCatalog;
    }

    public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
        this.afpAdCatalog = afpAdCatalog;
    }

    @Override
    public int getSnavigate_type() {
        return snavigate_type;
    }

    public void setSnavigate_type(int snavigate_type) {
        this.snavigate_type = snavigate_type;
    }

    @Override
    public int getLbs_ide() {
        return lbs_ide;
    }

    public void setLbs_ide(int lbs_ide) {
        this.lbs_ide = lbs_ide;
    }

    @Override
    public ArrayList<LBSItem> getLbsItemList() {
        return lbsItemList;
    }

    public void setLbsItemList(ArrayList<LBSItem> lbsItemList) {
        this.lbsItemList = lbsItemList;
    }

    @Override
    public LBSItem getLbsItem() {
        return lbsItem;
    }

    public void setLbsItem(LBSItem lbsItem) {
        this.lbsItem = lbsItem;
    }

    @Override
    public ArrayList<Ambush> getAmbushList() {
        return null;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public ArrayList<Ambush> getAmbushArrayList() {
        return ambushArrayList;
    }

    public void setAmbushArrayList(ArrayList<Ambush> ambushArrayList) {
        this.ambushArrayList = ambushArrayList;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public int getCatalogStyle() {
        return catalogStyle;
    }

    public void setCatalogStyle(int catalogStyle) {
        this.catalogStyle = catalogStyle;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getChildids() {
        return childids;
    }

    public void setChildids(String childids) {
        this.childids = childids;
    }

    public boolean isHavechildren() {
        return havechildren;
    }

    public void setHavechildren(boolean havechildren) {
        this.havechildren = havechildren;
    }

    public String getCatalog_type() {
        return catalog_type;
    }

    public void setCatalog_type(String catalog_type) {
        this.catalog_type = catalog_type;
    }

    /**
     * Object.clone copies field references only, so the clone shares icon, catalogItems,
     * lbsItemList and the other objects with the original; if super.clone throws, the exception is
     * printed and this same instance is returned.
     */
    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object == null ? this : object;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catid);
        dest.writeInt(catalogStyle);
        dest.writeString(iconurl);
        dest.writeString(catname);
        dest.writeString(description);
        dest.writeString(parentId);
        dest.writeString(childids);
        dest.writeByte((byte) (havechildren ? 1 : 0));
        dest.writeString(catalog_type);
        dest.writeString(catalogCode);
        dest.writeString(logo);
        // writeTypedList writes each child with its own writeToParcel, so a deep tree is written
        // in full.
        dest.writeTypedList(catalogItems);
        dest.writeString(lbsNavigateDataId);
        dest.writeParcelable(styleOther, flags);
        dest.writeParcelable(afpAdCatalog, flags);
        dest.writeInt(snavigate_type);
        dest.writeInt(lbs_ide);
        dest.writeParcelable(lbsItem, flags);
        dest.writeTypedList(lbsItemList);
        dest.writeTypedList(ambushArrayList);
        dest.writeString(three_navigate_string);
        dest.writeInt(icon_width);
        dest.writeInt(icon_height);
        dest.writeStringList(icon);
        dest.writeParcelable(navigate, flags);
        dest.writeParcelable(second_icon_info, flags);
        dest.writeInt(is_second_navigate);
        dest.writeInt(is_select_politics_spider);
        dest.writeInt(second_is_home);
        dest.writeInt(politics_type);
        dest.writeString(politics_identification);
        dest.writeInt(politics_class_show);
        dest.writeString(tag_name);
    }

    /**
     * Adapters show the catalog name as the title, so a null catname gives a null title.
     */
    @Override
    public CharSequence getTitle() {
        return getCatname();
    }

    /**
     * TextUtils.equals treats two nulls as equal, so two items that both lack a catid count as
     * equal; for a non-CatalogItem argument the result falls back to Object identity.
     */
    @Override
    public boolean equals(Object obj) {
        // Compares catid by content, so two items with equal but separate id strings are equal.
        return (obj instanceof CatalogItem && TextUtils.equals(((CatalogItem) obj).catid, catid)) || super.equals(obj);
    }

}
