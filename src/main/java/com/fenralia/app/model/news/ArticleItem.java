/*
 * Carries one content item of a list feed, with fields for text, media, live, commerce, sharing
 * and author data, and moves it through the app in two ways. parse() maps JSON onto it with
 * fastjson and keeps the raw text plus an org.json copy, which buildBaoLiaoItem later re-reads;
 * the Parcel constructor and writeToParcel copy a fixed subset of fields in one shared order.
 * Several setters derive further state: setAppCustomParams fills sdkFlag, sdkPara, cmsCustomStyle,
 * movie, liveStatus and zerenbianji, setCustomColumn fills disclaimer, and setHtmlUrl can rewrite
 * type. Some getters change state when read: getVideo, getAudio and getMovie fill in empty values,
 * and the two spider getters copy one author object into the other. extendField serves as a cache
 * shared by buildComponent and buildBaoLiaoItem.
 */
package com.fenralia.app.model.news;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.IAppfacMore;
import com.fenralia.app.model.interfaces.ICommentObj;
import com.fenralia.app.model.news.kt.AudioListItem;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.spider.SpiderCollection;
import com.lanmelor.details.been.menufragmentlist.IMenuItemList;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ArticleItem implements Parcelable, Cloneable, IAppfacMore, UserRecommend.KeyWord, ICommentObj, ComponenInterFace, ILanmeLor2ListItemInfo, IMenuItemList {
    /**
     * One year-month-day formatter shared by every caller through this field and getDateFormat;
     * its locale is the device default at the moment the class is first loaded.
     */
    public static final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    /**
     * isCurrentPlay, isFromTop and isCustomTitileFlag are view-state flags that writeToParcel
     * never writes, so an item rebuilt from a Parcel has all three back at false.
     */
    public boolean isCurrentPlay = false;
    public boolean isFromTop = false;
    public boolean isCustomTitileFlag;


    /**
     * Reads through the Parcel constructor, so it only works while that constructor reads fields
     * in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ArticleItem> CREATOR = new Parcelable.Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel source) {
            // The whole field-by-field read happens in the protected constructor below; nothing is
            // read here.
            return new ArticleItem(source);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };
    /**
     * 直播未开始
     */
    public static final int LIVE_STATE_NOTICE = 0;
    /**
     * 直播中
     */
    public static final int LIVE_STATE_LIVING = 1;
    /**
     * 直播结束
     */
    public static final int LIVE_STATE_END = 2;
    /**
     * 结束后 回看状态
     */
    public static final int LIVE_STATE_BACK = 3;
    /**
     * Neither hot_number_format nor isPlayNow is written to the Parcel, so both arrive at their
     * defaults after a Parcel round trip.
     */
    public String hot_number_format;
    public boolean isPlayNow;

    /**
     * Identity key: a positive id drives equals and hashCode, while 0 or below makes them fall
     * back to object identity.
     */
    protected long id;
    /**
     * 栏目
     */
    protected int catalogId;
    /**
     * 专辑ID
     */
    protected int cid;
    /**
     * 文章类型
     */
    protected int type;
    /**
     * 标题
     */
    private String title;
    /**
     * 真实标题
     */
    private String real_title;
    /**
     * 归属栏目名称
     */
    private String ReferCatalogName;
    /**
     * 图片logo
     */
    protected String logo;
    /**
     * 发布时间
     */
    protected String publishdate = "";
    /**
     * 摘要
     */
    protected String summary;
    /**
     * 四个图片的json(版头图)
     */
    protected String icon;
    /**
     * 点击数
     */
    protected long hitCount;
    protected String ReferName;
    /**
     * Raw JSON text; assign it through setAppCustomParams so that sdkFlag, sdkPara,
     * cmsCustomStyle, movie, liveStatus and zerenbianji are re-derived from it.
     */
    protected String AppCustomParams;
    /**
     * 是否是从资讯模板点击
     */
    protected int fromComponent = 0;
    /**
     * 0:链接地址 1:站内文章
     */
    protected boolean linkNews = true;
    /**
     * Defaults to true and is carried through the Parcel as a single byte, 1 for true and 0 for
     * false.
     */
    protected boolean onlyTitle = true;
    /**
     * 自定义栏目数据(json)
     */
    protected String customColumn;
    /**
     * 分享摘要
     */
    public String share_abstract;
    /**
     * 分享标题
     */
    public String share_title;
    /**
     * 链接地址
     */
    protected String url;
    /**
     * 内容
     */
    protected String content;
    /**
     * 评论数
     */
    private long commentCount;
    protected String image;
    /**
     * 视频源类型
     */
    protected String videoType;
    /**
     * 视频的URL
     */
    protected String vid;
    /**
     * 视频logo封面图
     */
    private String prop4;
    /**
     * web的页面地址
     */
    protected String prop2;
    /**
     * 父的id
     */
    protected String parentId;
    /**
     * 列表图片
     */
    protected String listPic;
    /**
     * 专题大图
     */
    protected String slidePic;
    /**
     * html页面地址
     */
    protected String htmlUrl;
    /**
     * 视频播放地址
     */
    protected String video;
    /**
     * 音频播放地址
     */
    protected String audio;
    /**
     * 音频封面logo
     */
    protected String audio_logo;
    /**
     * 音频标题
     */
    protected String audio_title;
    /**
     * 状态,取0或1 ，1:允许评论 0:不允许评论
     */
    protected String isComment;

    /**
     * 是否是广告信息
     */
    protected int isAdvertisement;

    /**
     * 是否能发弹幕
     */
    protected int isBarrage;
    /**
     * 是否能点赞
     */
    protected int isSupport;
    /**
     * 点赞次数
     */
    private long supportCount;
    /**
     * 互动次数
     */
    public long interactionCount;
    /**
     * 来源
     */
    protected String ReferSourceID;
    /**
     * Written with Parcel.writeValue, so at parcel time it must be null or a type that method
     * supports, or writeToParcel throws.
     */
    protected Object tag;
    protected String video_logo;

    /**
     * 祥云sdk参数(接口提供)
     */
    public String sdkPara;
    /**
     * Normally filled by setAppCustomParams from sdkInfo.sdkFlag; there is a getter but no setter,
     * only the public field.
     */
    public String sdkFlag;
    /**
     * 来源
     */
    public String Author;
    //direct 直播
    private String livetype;
    public String avatar;
    public String shareTitle;
    public String shareImage;
    //是否允许分享
    public int is_share;

    /**
     * spider and spider_user mirror each other lazily: whichever is set first is copied into the
     * other while the other is still null, through the getters and setters below, and both are
     * parceled separately.
     */
    protected Spider spider;

    protected Disclaimer disclaimer;

    protected CustomColumns customColumns;
    /**
     * Package-private; getMovie and setMovie never hand out or store null through them, and
     * setAppCustomParams replaces it whenever its JSON has a movie object.
     */
    AppCustomMovie movie;

    protected String wechatUrl;


    /**
     * Parceled with writeStringList and read with createStringArrayList, so a null list comes back
     * as null and an empty list as an empty list.
     */
    protected List<String> keyword;
    public Share_poster share_poster;

    /**
     * Comma-separated flag words; isDubbing scans them for an exact match.
     */
    private String Attribute;
    public ShowSwitch mShowSwitch;
    /**
     * Backing field for both getPublishdate_format and the interface pair
     * getPublishDate_format/setPublishDate_format, which differ only in letter case.
     */
    protected String publishdate_format;
    protected String goodsID;
    private String price;
    protected String hitCount_format;
    protected String commentCount_format;

    private String android_scheme;
    private String android_download;
    /**
     * Comma-separated list of ids; getReferTargetLong converts only the first entry.
     */
    private String ReferTarget;
    private String PayType;
    private String cps_id;
    public String author;
    /**
     * Second author slot, kept in step with spider by the accessors; isFollowed reads this field
     * directly.
     */
    protected Spider spider_user;
    /**
     * 头条云听
     */
    private String text_audio_url;

    public String location;
    public String duration;
    public String tipImage;
    public String catalogName;
    public String favorCount_format;
    public String tipVideoAdress;
    public String tipPerson;


    /**
     * The audio list is not written to the Parcel, so it is null on an item rebuilt from one.
     */
    public List<AudioListItem> getList() {
        return list;
    }

    private List<AudioListItem> list;

    public void setList(List<AudioListItem> list) {
        this.list = list;
    }

    public String getHot_number_format() {
        return hot_number_format;
    }

    public void setHot_number_format(String hot_number_format) {
        this.hot_number_format = hot_number_format;
    }

    public String getTipPerson() {
        return tipPerson;
    }

    public void setTipPerson(String tipPerson) {
        this.tipPerson = tipPerson;
    }

    public String getTipVideoAdress() {
        return tipVideoAdress;
    }

    public void setTipVideoAdress(String tipVideoAdress) {
        this.tipVideoAdress = tipVideoAdress;
    }

    public String getCps_id() {
        return cps_id;
    }

    public void setCps_id(String cps_id) {
        this.cps_id = cps_id;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }


    /**
     * small_procedures_id and small_procedures_path are JSON-filled only and are left out of the
     * Parcel.
     */
    private String small_procedures_id;
    private String small_procedures_path;

    public String getSmall_procedures_id() {
        return small_procedures_id;
    }

    public void setSmall_procedures_id(String small_procedures_id) {
        this.small_procedures_id = small_procedures_id;
    }

    public String getSmall_procedures_path() {
        return small_procedures_path;
    }

    public void setSmall_procedures_path(String small_procedures_path) {
        this.small_procedures_path = small_procedures_path;
    }

    public String getReferTarget() {
        return ReferTarget;
    }

    /**
     * 得到商品id 且是第一个
     *
     * @return Long
     */
    public Long getReferTargetLong() {
        // Null or empty ReferTarget gives 0 without splitting, because the empty string cannot be
        // parsed as a number.
        if (TextUtils.isEmpty(ReferTarget)) {
            return 0L;
        }
        // Example: "123,456" splits to ["123","456"] and returns 123; a lone "," splits to zero
        // elements and takes the 0 branch; a first entry that is not a whole number makes
        // Long.parseLong throw NumberFormatException.
        String[] goodsStrings = ReferTarget.split(",");
        if (goodsStrings.length != 0) {
            return Long.parseLong(goodsStrings[0]);
        } else {
            return 0L;
        }
    }

    public void setReferTarget(String referTarget) {
        ReferTarget = referTarget;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getPay_tips() {
        return pay_tips;
    }

    public void setPay_tips(String pay_tips) {
        this.pay_tips = pay_tips;
    }

    public boolean getIs_vip_price() {
        // Only the exact value 1 counts as true; 0, 2 or any other int gives false.
        return is_vip_price == 1;
    }

    public void setIs_vip_price(int is_vip_price) {
        this.is_vip_price = is_vip_price;
    }

    /**
     * vip_price, pay_tips and is_vip_price come only from JSON or setters; writeToParcel leaves
     * all three out.
     */
    private String vip_price;
    private String pay_tips;
    private int is_vip_price;

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public ShowSwitch getmShowSwitch() {
        return mShowSwitch;
    }

    public void setmShowSwitch(ShowSwitch mShowSwitch) {
        this.mShowSwitch = mShowSwitch;
    }


    public String getFavorCount_format() {
        return favorCount_format;
    }

    public void setFavorCount_format(String favorCount_format) {
        this.favorCount_format = favorCount_format;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getTipImage() {
        return tipImage;
    }

    public void setTipImage(String tipImage) {
        this.tipImage = tipImage;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public static SimpleDateFormat getDateFormat() {
        return DateFormat;
    }

    @Override
    public int getImage_counts() {
        return image_counts;
    }

    @Override
    public void setImage_counts(int image_counts) {
        this.image_counts = image_counts;
    }

    /**
     * Not parceled, so after a Parcel round trip the interface getter reports 0.
     */
    private int image_counts;

    public String getSubgroup() {
        return subgroup;
    }

    public void setSubgroup(String subgroup) {
        this.subgroup = subgroup;
    }

    /**
     * JSON text that buildComponent parses into a ComponentItem when extendField does not already
     * hold one; not parceled.
     */
    private String subgroup;

    public String getSourceImage() {
        return SourceImage;
    }

    public void setSourceImage(String sourceImage) {
        SourceImage = sourceImage;
    }

    private String SourceImage;

    public List<ArticleItem> getSpecial() {
        return special;
    }

    public void setSpecial(List<ArticleItem> special) {
        this.special = special;
    }

    /**
     * Nested items of the same type, filled from JSON; the list is not parceled.
     */
    private List<ArticleItem> special;

    public String getAttribute() {
        return Attribute;
    }

    public void setAttribute(String attribute) {
        Attribute = attribute;
    }

    /**
     * 是否是配音中
     *
     * @return boolean
     */
    public boolean isDubbing() {
        // Null or empty Attribute means no flags at all, so the answer is false before any split.
        if (TextUtils.isEmpty(Attribute)) {
            return false;
        }
        String[] att = Attribute.split(",");
        if (att.length == 0) {
            return false;
        }
        boolean isDubbing = false;
        // Matching is exact and case-sensitive per comma-separated entry: "top,dubbing" gives
        // true, "top, dubbing" gives false because of the leading space.
        for (String s : att) {
            if ("dubbing".equals(s)) {
                isDubbing = true;
                break;
            }
        }
        return isDubbing;
    }

    @Override
    public String getLivetype() {
        return livetype;
    }

    @Override
    public void setLivetype(String livetype) {
        this.livetype = livetype;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public String getReferCatalogName() {
        return ReferCatalogName;
    }

    public void setReferCatalogName(String referCatalogName) {
        ReferCatalogName = referCatalogName;
    }

    @Override
    public Spider getSpider_user() {
        // When only spider is set, the first call copies it into spider_user and returns it, so
        // later calls see the same object without the fallback.
        if (spider != null && spider_user == null) {
            spider_user = spider;
            return spider_user;
        }
        return spider_user;
    }

    @Override
    public void setSpider_user(Spider spider) {
        // The parameter shadows the field: a non-null author is also copied into this.spider when
        // that slot is empty, and spider_user is always overwritten, even with null.
        if (spider != null && this.spider == null) {
            this.spider = spider;
        }
        this.spider_user = spider;
    }

    public Share_poster getShare_poster() {
        return share_poster;
    }

    public void setShare_poster(Share_poster share_poster) {
        this.share_poster = share_poster;
    }

    public int getShowreadingcountflag() {
        return showreadingcountflag;
    }

    public void setShowreadingcountflag(int showreadingcountflag) {
        this.showreadingcountflag = showreadingcountflag;
    }

    public int getTagsflag() {
        return tagsflag;
    }

    public void setTagsflag(int tagsflag) {
        this.tagsflag = tagsflag;
    }

    /**
     * 是否显示阅读量 0:不显示 1:显示
     */
    protected int showreadingcountflag = 1;
    /**
     * 标签显示标志 0:不显示 1:显示
     */
    protected int tagsflag = 1;

    public String getText_audio_url() {
        return text_audio_url;
    }

    public void setText_audio_url(String text_audio_url) {
        this.text_audio_url = text_audio_url;
    }

    public String getAndroid_scheme() {
        return android_scheme;
    }

    public void setAndroid_scheme(String android_scheme) {
        this.android_scheme = android_scheme;
    }

    public String getAndroid_download() {
        return android_download;
    }

    public void setAndroid_download(String android_download) {
        this.android_download = android_download;
    }

    public CustomColumns getCustomColumns() {
        return customColumns;
    }

    public void setCustomColumns(CustomColumns customColumns) {
        this.customColumns = customColumns;
    }

    @Override
    public List<String> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<String> keyword) {
        this.keyword = keyword;
    }

    public Spider getSpider() {
        // Mirror of getSpider_user: a lone spider_user is copied into spider on first read.
        if (spider_user != null && spider == null) {
            spider = spider_user;
            return spider;
        }
        return spider;
    }

    public void setSpider(Spider spider) {
        // Copies a non-null author into spider_user only while that slot is empty; spider itself
        // is always overwritten, null included.
        if (spider != null && this.spider_user == null) {
            this.spider_user = spider;
        }
        this.spider = spider;
    }

    public Disclaimer getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(Disclaimer disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getSdkFlag() {
        return sdkFlag;
    }

    public String getSdkPara() {
        return sdkPara;
    }

    public int getFromComponent() {
        return fromComponent;
    }

    public void setFromComponent(int fromComponent) {
        this.fromComponent = fromComponent;
    }

    public boolean isLinkNews() {
        return linkNews;
    }

    public void setLinkNews(boolean linkNews) {
        this.linkNews = linkNews;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShare_abstract() {
        return share_abstract;
    }

    public void setShare_abstract(String share_abstract) {
        this.share_abstract = share_abstract;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    /**
     * Starts with a fixed non-empty value rather than null, so an item whose JSON has no redirect
     * URL still returns that value; the Parcel round trip carries whatever is current.
     */
    private String redirectUrl = "aaaaa";

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    public String getPublishdate_format() {
        return publishdate_format;
    }

    public void setPublishdate_format(String publishdate_format) {
        this.publishdate_format = publishdate_format;
    }

    public boolean isFromUsetCenter() {
        return isFromUsetCenter;
    }

    public void setFromUsetCenter(boolean fromUsetCenter) {
        isFromUsetCenter = fromUsetCenter;
    }

    /**
     * 是否来至我的页面
     */
    private boolean isFromUsetCenter;

    public long getInteractionCount() {
        return interactionCount;
    }

    public void setInteractionCount(long interactionCount) {
        this.interactionCount = interactionCount;
    }


    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getReferSourceID() {
        return ReferSourceID;
    }

    public void setReferSourceID(String referSourceID) {
        ReferSourceID = referSourceID;
    }

    public int getIsAdvertisement() {
        return isAdvertisement;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    public void setIsAdvertisement(int isAdvertisement) {
        this.isAdvertisement = isAdvertisement;
    }

    public int getIsBarrage() {
        return isBarrage;
    }

    /**
     * 是否允许发弹幕
     *
     * @param isBarrage
     */
    public void setIsBarrage(int isBarrage) {
        this.isBarrage = isBarrage;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    @Override
    public long getSupportCount() {
        return supportCount;
    }

    @Override
    public void setSupportCount(long supportCount) {
        this.supportCount = supportCount;
    }


    /**
     * Used by fastjson in parse and by praseIntentDataToArticleItem; every field keeps its
     * declared default, such as linkNews and onlyTitle true and both display flags 1.
     */
    public ArticleItem() {

    }

    /**
     * Must read exactly the values writeToParcel writes, in the same order and with matching
     * types; a field added, removed or moved on one side alone shifts every later read.
     */
    protected ArticleItem(Parcel in) {
        id = in.readLong();
        catalogId = in.readInt();
        cid = in.readInt();
        type  = in.readInt();
        title = in.readString();
        real_title = in.readString();
        ReferCatalogName =in.readString();
        logo =in.readString();
        summary = in.readString();
        icon = in.readString();
        fromComponent = in.readInt();
        hitCount = in.readLong();
        ReferName = in.readString();
        linkNews =in.readByte() != 0;
        onlyTitle =in.readByte() != 0;
        // Goes through the setter so cmsCustomStyle, liveStatus and zerenbianji, which are never
        // parceled themselves, are rebuilt from the JSON text.
        setAppCustomParams( in.readString());
        customColumn =in.readString();
        share_title =in.readString();
        share_abstract =in.readString();
        url =in.readString();
        content =in.readString();
        commentCount = in.readLong();
        image =in.readString();
        videoType =in.readString();
        vid =in.readString();
        prop4 =in.readString();
        prop2 =in.readString();
        parentId =in.readString();
        listPic =in.readString();
        slidePic =in.readString();
        htmlUrl =in.readString();
        video =in.readString();
        audio =in.readString();
        audio_logo =in.readString();
        audio_title =in.readString();
        publishdate =in.readString();
        isComment =in.readString();
        isAdvertisement =in.readInt();
        isBarrage =in.readInt();
        isSupport =in.readInt();
        supportCount = in.readLong();
        interactionCount = in.readLong();
        ReferSourceID =in.readString();
        // Read with this class's loader so a tag of an app-defined Parcelable type can be
        // recreated.
        tag = in.readValue(ArticleItem.class.getClassLoader());
        video_logo =in.readString();
        // These reads overwrite the sdkPara and sdkFlag that setAppCustomParams derived a few
        // lines earlier, so the parceled values win.
        sdkPara =in.readString();
        sdkFlag =in.readString();
        Author =in.readString();
        livetype =in.readString();
        avatar =in.readString();
        shareTitle =in.readString();
        shareImage =in.readString();
        is_share =in.readInt();
        spider = in.readParcelable(Spider.class.getClassLoader());
        customColumns = in.readParcelable(CustomColumns.class.getClassLoader());
        // Replaces the movie that setAppCustomParams may have parsed; if null was parceled,
        // getMovie later creates an empty one.
        movie = in.readParcelable(AppCustomMovie.class.getClassLoader());
        wechatUrl =in.readString();
        keyword = in.createStringArrayList();
        Attribute =in.readString();
        mShowSwitch = in.readParcelable(ShowSwitch.class.getClassLoader());
        redirectUrl =in.readString();
        publishdate_format =in.readString();
        goodsID =in.readString();
        price =in.readString();
        hitCount_format =in.readString();
        commentCount_format =in.readString();
        android_scheme =in.readString();
        android_download =in.readString();
        ReferTarget =in.readString();
        PayType =in.readString();
        cps_id =in.readString();
        author =in.readString();
        tagsflag = in.readInt();
        showreadingcountflag =in.readInt();
        // chatRoomOpen is parceled here, between the display flags and spider_user, matching its
        // position in writeToParcel.
        chatRoomOpen = in.readInt();
        spider_user = in.readParcelable(Spider.class.getClassLoader());
        text_audio_url =in.readString();
        location =in.readString();
        duration =in.readString();
        tipImage =in.readString();
        catalogName =in.readString();
        favorCount_format =in.readString();
        tipVideoAdress =in.readString();
        tipPerson =in.readString();
        // Last value in the stream; new fields belong after it, in the same place as in
        // writeToParcel.
        onlyId =in.readByte() != 0;

    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getTitle() {
        // Null and empty titles both come back as "", so callers can use the result without a null
        // check.
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public String getReal_title() {
        return real_title;
    }

    public void setReal_title(String real_title) {
        this.real_title = real_title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    public String getVideo_logo() {
        return video_logo;
    }

    public void setVideo_logo(String video_logo) {
        this.video_logo = video_logo;
    }

    @Override
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getCommentCount() {
        return commentCount;
    }

    @Override
    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getImage() {
        return image;
    }


    public void setImage(String image) {

        this.image = image;


    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String getProp4() {
        return prop4;
    }

    @Override
    public void setProp4(String prop4) {
        this.prop4 = prop4;
    }

    public String getProp2() {
        return prop2;
    }

    public void setProp2(String prop2) {
        this.prop2 = prop2;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getListPic() {
        return listPic;
    }

    public void setListPic(String listPic) {
        this.listPic = listPic;
    }

    public String getSlidePic() {
        return slidePic;
    }

    public void setSlidePic(String slidePic) {
        this.slidePic = slidePic;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
        // Any non-empty URL containing "http" forces type to 100862, replacing whatever type was
        // set before; a later setType call would undo this, so the order in which setters run
        // decides the final type.
        if (!TextUtils.isEmpty(htmlUrl) && this.htmlUrl.contains("http")) {
            this.type = 100862;
        }
    }

    /**
     * For type 5 an empty video is replaced by "{}" and stored in the field, so the change
     * persists and is also what writeToParcel writes afterwards.
     */
    public String getVideo() {
        //新建一个视频
        if (type == 5 && TextUtils.isEmpty(video)) {
            video = "{}";
        }
        return video;
    }

    public String getAudio() {
        // Same rule as getVideo for type 11: an empty audio becomes "{}" and stays in the field.
        if (type == 11 && TextUtils.isEmpty(audio)) {
            audio = "{}";
        }
        return this.audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_logo() {
        return audio_logo;
    }

    public void setAudio_logo(String audio_logo) {
        this.audio_logo = audio_logo;
    }

    public String getAudio_title() {
        return audio_title;
    }

    public void setAudio_title(String audio_title) {
        this.audio_title = audio_title;
    }

    public String getPublishdate() {
        // Null or empty gives "", matching the "" default of the field.
        if (TextUtils.isEmpty(publishdate)) {
            return "";
        }
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * 扩展字段
     * 注意google的混淆打包机制：需注意屏蔽指定类
     */
    public Object extendField;

    public Object getExtendField() {
        return extendField;
    }

    public void setExtendField(Object extendField) {
        this.extendField = extendField;
    }


    public String getIsComment() {
        // Null or empty reads as "0", so comments count as disallowed unless the value is set.
        if (TextUtils.isEmpty(isComment)) {
            return "0";
        }
        return isComment;
    }

    /**
     * True only for the exact string "1"; values such as "2" or "true" give false.
     */
    public final boolean canComment() {
        return "1".equals(getIsComment());
    }

    public void setIsComment(String isComment) {
        // Normalizes null and empty to "0" on write; the Parcel constructor assigns the field
        // directly, which the getter's own check still covers.
        this.isComment = TextUtils.isEmpty(isComment) ? "0" : isComment;
    }

    public String getCommentCount_format() {
        return commentCount_format;
    }

    public void setCommentCount_format(String commentCount_format) {
        this.commentCount_format = commentCount_format;
    }

    public String getHitCount_format() {
        return hitCount_format;
    }

    public void setHitCount_format(String hitCount_format) {
        this.hitCount_format = hitCount_format;
    }

    @Override
    public long getHitCount() {
        return hitCount;
    }

    @Override
    public void setHitCount(long hitCount) {
        this.hitCount = hitCount;
    }

    public String getReferName() {
        return ReferName;
    }

    public void setReferName(String referName) {
        ReferName = referName;
    }


    public boolean isOnlyTitle() {
        return onlyTitle;
    }

    public void setOnlyTitle(boolean onlyTitle) {
        this.onlyTitle = onlyTitle;
    }

    public String getZerenbianji() {
        return zerenbianji;
    }

    public void setZerenbianji(String zerenbianji) {
        this.zerenbianji = zerenbianji;
    }

    public String getCustomColumn() {
        return customColumn;
    }

    public void setCustomColumn(String customColumn) {
        this.customColumn = customColumn;
        // null returns early and keeps the current disclaimer; an empty or malformed string
        // instead makes the JSONObject constructor throw, which the catch logs.
        if (customColumn == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(customColumn);
            JSONObject disclaimerObj = obj.optJSONObject("disclaimer");
            // The disclaimer is replaced before its name and value are read, so a JSON object
            // without a "disclaimer" object ends in the catch with a fresh Disclaimer whose fields
            // were never set.
            disclaimer = new Disclaimer();
            disclaimer.setName(disclaimerObj.optString("name", ""));
            disclaimer.setValue(disclaimerObj.optString("value", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppCustomParams() {
        return AppCustomParams;
    }

    public void setAppCustomParams(String appCustomParams) {
        AppCustomParams = appCustomParams;
        // Empty input clears only cmsCustomStyle; sdkFlag, sdkPara, movie, liveStatus and
        // zerenbianji keep any values from an earlier call.
        if (TextUtils.isEmpty(appCustomParams)) {
            cmsCustomStyle = null;
            return;
        }

        try {
            JSONObject obj = new JSONObject(AppCustomParams);
            // Without an sdkInfo object both SDK fields are left as they were; with one, a missing
            // key becomes "".
            JSONObject sdkInfo = obj.optJSONObject("sdkInfo");
            if (sdkInfo != null) {
                sdkFlag = sdkInfo.optString("sdkFlag", "");
                sdkPara = sdkInfo.optString("sdkPara", "");
            }
            JSONObject customStyle = obj.optJSONObject("customStyle");
            // A missing "customStyle" object leaves cmsCustomStyle null; the "movie" block below
            // is still applied.
            cmsCustomStyle = null;
            if (customStyle != null) {
            // Example: {"customStyle":{"type":2,"imgPath":["a.jpg",5]}} gives type 2 and imgPath
            // ["a.jpg","5"], because optString converts each entry to text; hasCmsCustomStyle is
            // then true.
            int type = customStyle.optInt("type", 0);
            JSONArray imgPath = customStyle.optJSONArray("imgPath");
            //解析图片地址
            cmsCustomStyle = new CMSFieldStyle();
            cmsCustomStyle.type = type;
            // Emptied before filling so the list holds only this JSON's paths.
            cmsCustomStyle.imgPath.clear();

            if (imgPath != null) {
                for (int i = 0; i < imgPath.length(); i++) {
                    cmsCustomStyle.imgPath.add(imgPath.optString(i, ""));
                }
            }
            }

            // This block runs whether or not customStyle was present.
            JSONObject movie = obj.optJSONObject("movie");
            if (movie != null) {
                // optInt and optString fall back to 0 and "" when a key is missing, so an absent
                // liveStatus reads as 0 and an absent zerenbianji as "".
                liveStatus = movie.optInt("liveStatus");
                zerenbianji = movie.optString("zerenbianji");
                this.movie = new AppCustomMovie();
                this.movie.setEnName(movie.optString("enName", ""));
                this.movie.setMvTime(movie.optString("mvTime", ""));
                this.movie.setYear(movie.optString("year", ""));
                this.movie.setAudioplayerImagePath(movie.optString("audioplayerImagePath", ""));
                this.movie.setShareThumbnail(movie.optString("shareThumbnail", ""));
                this.movie.setShareTitle(movie.optString("shareTitle", ""));
                this.movie.setShareSummary(movie.optString("shareSummary", ""));
                // Every movie field defaults to "" except isStudyContent, which defaults to "0".
                this.movie.setIsStudyContent(movie.optString("isStudyContent", "0"));
            }

        } catch (Exception e) {
            // Any parse failure drops cmsCustomStyle even if it was built earlier in this call,
            // while SDK or movie fields assigned before the failure stay assigned.
            cmsCustomStyle = null;
        }
    }

    public AppCustomMovie getMovie() {
        // Lazily creates an empty movie so callers can chain calls without a null check.
        if (movie == null) {
            movie = new AppCustomMovie();
        }
        return movie;
    }

    public void setMovie(AppCustomMovie movie) {
        // Null is replaced by a new empty movie rather than stored.
        if (movie == null) {
            this.movie = new AppCustomMovie();
        } else {
            this.movie = movie;
        }
    }

    protected CMSFieldStyle cmsCustomStyle;

    public CMSFieldStyle getCmsCustomStyle() {
        return cmsCustomStyle;
    }

    public boolean hasCmsCustomStyle() {
        // Needs both an object and a non-zero type; a style parsed with type 0 counts as none.
        return cmsCustomStyle != null && cmsCustomStyle.getType() != 0;
    }

    public void setCmsCustomStyle(CMSFieldStyle cmsCustomStyle) {
        this.cmsCustomStyle = cmsCustomStyle;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so lists, spider, movie, extendField and the
            // other referenced objects are shared between the copy and the original; if it throws,
            // the item itself is returned.
            o = super.clone();
        } catch (Exception e) {
            o = this;
            e.printStackTrace();
        }
        return o;
    }

    public static ArticleItem parse(JSONObject data) {
        // Parses the text form of data, then replaces the stored copies with data's own string and
        // the given JSONObject instance instead of the freshly parsed one.
        ArticleItem parse = parse("" + data);
        parse.orginData = data + "";
        parse.orginDataObject = data;
        return parse;
    }


    public static ArticleItem parse(String text) {
        // fastjson maps matching keys onto the item, so derived setters such as
        // setAppCustomParams, setCustomColumn and setHtmlUrl run during parsing.
        ArticleItem article = com.alibaba.fastjson.JSONObject.parseObject(text, ArticleItem.class);
        article.orginData = text;
        try {
            // Keeps an org.json view of the same text for buildBaoLiaoItem; if org.json rejects
            // the text, the failure is logged and orginDataObject stays null.
            article.orginDataObject = new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return article;
    }

    @Override
    public int describeContents() {
        // No file descriptors are flagged; the tag written with writeValue is the only open-typed
        // value.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor: keep both sides in the same
        // sequence with matching types, such as writeLong with readLong and writeByte with
        // readByte.
        dest.writeLong(this.id);
        dest.writeInt(this.catalogId);
        dest.writeInt(this.cid);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.real_title);
        dest.writeString(this.ReferCatalogName);
        dest.writeString(this.logo);
        dest.writeString(this.summary);
        dest.writeString(this.icon);
        dest.writeInt(this.fromComponent);
        dest.writeLong(this.hitCount);
        dest.writeString(this.ReferName);
        dest.writeByte(this.linkNews ? (byte) 1 : (byte) 0);
        dest.writeByte(this.onlyTitle ? (byte) 1 : (byte) 0);
        // Only the raw text is written; the receiving side re-derives cmsCustomStyle, liveStatus
        // and zerenbianji from it.
        dest.writeString(this.AppCustomParams);
        dest.writeString(this.customColumn);
        dest.writeString(this.share_title);
        dest.writeString(this.share_abstract);
        dest.writeString(this.url);
        dest.writeString(this.content);
        dest.writeLong(this.commentCount);
        dest.writeString(this.image);
        dest.writeString(this.videoType);
        dest.writeString(this.vid);
        dest.writeString(this.prop4);
        dest.writeString(this.prop2);
        dest.writeString(this.parentId);
        dest.writeString(this.listPic);
        dest.writeString(this.slidePic);
        dest.writeString(this.htmlUrl);
        dest.writeString(this.video);
        dest.writeString(this.audio);
        dest.writeString(this.audio_logo);
        dest.writeString(this.audio_title);
        dest.writeString(this.publishdate);
        dest.writeString(this.isComment);
        dest.writeInt(this.isAdvertisement);
        dest.writeInt(this.isBarrage);
        dest.writeInt(this.isSupport);
        dest.writeLong(this.supportCount);
        dest.writeLong(this.interactionCount);
        dest.writeString(this.ReferSourceID);
        // writeValue records the value's type with it so readValue can rebuild it.
        dest.writeValue(this.tag);
        dest.writeString(this.video_logo);
        dest.writeString(this.sdkPara);
        dest.writeString(this.sdkFlag);
        dest.writeString(this.Author);
        dest.writeString(this.livetype);
        dest.writeString(this.avatar);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareImage);
        dest.writeInt(this.is_share);
        dest.writeParcelable(this.spider, flags);
        dest.writeParcelable(this.customColumns, flags);
        dest.writeParcelable(this.movie, flags);
        dest.writeString(this.wechatUrl);
        dest.writeStringList(this.keyword);
        dest.writeString(this.Attribute);
        dest.writeParcelable(this.mShowSwitch, flags);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.publishdate_format);
        dest.writeString(this.goodsID);
        dest.writeString(this.price);
        dest.writeString(this.hitCount_format);
        dest.writeString(this.commentCount_format);
        dest.writeString(this.android_scheme);
        dest.writeString(this.android_download);
        dest.writeString(this.ReferTarget);
        dest.writeString(this.PayType);
        dest.writeString(this.cps_id);
        dest.writeString(this.author);
        dest.writeInt(this.tagsflag);
        dest.writeInt(this.showreadingcountflag);
        dest.writeInt(this.chatRoomOpen);
        dest.writeParcelable(this.spider_user, flags);
        dest.writeString(this.text_audio_url);
        dest.writeString(this.location);
        dest.writeString(this.duration);
        dest.writeString(this.tipImage);
        dest.writeString(this.catalogName);
        dest.writeString(this.favorCount_format);
        dest.writeString(this.tipVideoAdress);
        dest.writeString(this.tipPerson);
        // Closing value of the stream, paired with the final read in the Parcel constructor.
        dest.writeByte(this.onlyId ? (byte) 1 : (byte) 0);
    }

    /**
     * Raw JSON text and its org.json form, set only by parse; neither is parceled.
     */
    public String orginData;

    public JSONObject orginDataObject;


    /**
     * Cached result of buildComponent; once set, it is returned without re-checking extendField.
     */
    ComponentItem componentItem;

    /**
     * 构建组件数据
     *
     * @return ComponentItem
     */
    public ComponentItem buildComponent() {
        if (componentItem != null) {
            return componentItem;
        } else {
            // A ComponentItem already stored in extendField is reused instead of being parsed
            // again.
            if (extendField != null && extendField instanceof ComponentItem) {
                componentItem = (ComponentItem) extendField;
            } else {
                componentItem = new ComponentItem();
                try {
                    // A null or malformed subgroup makes parsing throw; the exception is swallowed
                    // and the finally block still stores the mostly empty item, so later calls
                    // return it instead of retrying.
                    componentItem.parse(new JSONObject(getSubgroup()));
                } catch (Exception e) {
                } finally {
                    extendField = componentItem;
                }
            }
            // mShowSwitch is copied only when the item is first built; later changes to
            // mShowSwitch are not copied to the cached item.
            componentItem.mShowSwitch = mShowSwitch;
            return componentItem;
        }
    }

    /**
     * 曝料对象
     */
    public BaoNiaoListItem buildBaoLiaoItem() {
        // Shares extendField with buildComponent, so building one kind replaces what the other
        // stored there; buildComponent still keeps its own componentItem cache, this method has
        // none.
        if (extendField != null && extendField instanceof BaoNiaoListItem) {
            return (BaoNiaoListItem) extendField;
        } else {
            BaoNiaoListItem listItem = new BaoNiaoListItem();
            try {
                // Re-parses the raw feed object with fastjson; when this throws, the log entry is
                // written and the default new instance is kept.
                listItem = JSON.parseObject(orginDataObject + "", BaoNiaoListItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Whatever listItem holds after the try is stored in extendField, so later calls
                // return it without re-parsing.
                extendField = listItem;
            }
            return listItem;
        }
    }

    @Override
    public String getSpiderId() {
        // Goes through getSpider_user so an author set only on spider still yields its user id.
        return getSpider_user() != null ? getSpider_user().getUserId() : null;
    }

    @Override
    public boolean isFollowed() {
        // Reads the spider_user field directly, without the fallback copy from spider.
        if (spider_user == null) return false;
        Integer status = SpiderCollection.INSTANCE.getStatusMap().get(spider_user.getUserId());
        // Only status 1 in the shared status map counts as followed; a missing entry or any other
        // value gives false.
        if (status != null && status == 1) return true;
        return false;
    }

    @Override
    public String getPublishDate_format() {
        // Interface-named accessor pair over the same field as getPublishdate_format.
        return publishdate_format;
    }

    @Override
    public void setPublishDate_format(String publishDate_format) {
        this.publishdate_format = publishDate_format;
    }

    /**
     * Not parceled, so an item rebuilt from a Parcel reports false.
     */
    private boolean isShanShiPinVideoStyle = false;

    /**
     * 是否是闪视频V1样式
     */
    @Override
    public boolean isShanShiPinVideoStyle() {
        return isShanShiPinVideoStyle;
    }

    /**
     * 设置是闪视频样式
     *
     * @param v1Flag
     */
    @Override
    public void setShanShiPinVideoStyle(boolean v1Flag) {
        this.isShanShiPinVideoStyle = v1Flag;
    }

    /**
     * Two items with the same positive id are equal. Otherwise identity is used, so items with an
     * id of 0 or less only equal themselves. hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ArticleItem) {
            ArticleItem a = (ArticleItem) obj;
            if (a.getId() > 0 && a.getId() == id) {
                return true;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        if (id > 0) {
            // Same folding as Long.hashCode: id 5 gives 5, and id 4294967297 gives
            // (int)(4294967297 ^ 1), which is 0.
            return (int) (id ^ (id >>> 32));
        }
        return super.hashCode();
    }

    @Override
    public ArticleItem getGetArticleItem() {
        return this;
    }

    /**
     * 1:在直播中
     */
    public int liveStatus;
    /**
     * Parceled, unlike liveStatus and zerenbianji, which are only restored by re-parsing
     * AppCustomParams.
     */
    public int chatRoomOpen;
    public String zerenbianji;

    /**
     * Builds a minimal item from Intent extras and returns null on failure; fields other than
     * those read here keep their constructor defaults.
     */
    public static ArticleItem praseIntentDataToArticleItem(Intent intent, int listType) {
        ArticleItem newsArticle = new ArticleItem();
        try {
            String id = intent.getStringExtra("article_id");
            // The "type" extra falls back to listType when absent.
            newsArticle.setType(intent.getIntExtra("type", listType));
            // A missing article_id becomes the string "null" and a non-numeric one fails too;
            // Long.valueOf then throws NumberFormatException, and the catch returns null instead
            // of an item.
            newsArticle.setId(Long.valueOf(id + ""));
            newsArticle.setSummary(intent.getStringExtra("summary"));
            newsArticle.setTitle(intent.getStringExtra("title"));
            newsArticle.setUrl(intent.getStringExtra("url"));
            newsArticle.setIsAdvertisement(intent.getIntExtra("isAdvertisement", 0));
            newsArticle.setIsBarrage(intent.getIntExtra("isBarrage", 0));
            newsArticle.setReferSourceID(intent.getStringExtra("ReferSourceID"));
            // Goes through the normalizing setter, so a missing isComment extra becomes "0".
            newsArticle.setIsComment(intent.getStringExtra("isComment"));
        } catch (Exception e) {
            e.printStackTrace();
            // Callers must check for null: any exception in the reads above discards the partly
            // filled item.
            newsArticle = null;
        }

        return newsArticle;
    }

    /**
     * 是否只传递栏目html地址
     */
    private boolean onlyId;

    /**
     * Parceled as a byte in the last slot of both the Parcel constructor and writeToParcel.
     */
    public boolean isOnlyId() {
        return onlyId;
    }

    public void setOnlyId(boolean onlyId) {
        this.onlyId = onlyId;
    }

}
