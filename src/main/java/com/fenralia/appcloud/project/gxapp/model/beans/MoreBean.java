/*
 * Models a server response that pairs a list typed to MetaBean, supplied through the DataList
 * superclass, with page-level extras: a SpeicalBean, ad and player-ad position ids, and a list of
 * layout components. Only MetaBean and the beans nested inside it implement Parcelable. Single
 * items can therefore travel between Android components, while the outer MoreBean and its other
 * nested holders cannot. Each Parcelable writes its fields in one fixed sequence in writeToParcel
 * and reads them back in that same sequence in its Parcel constructor, so the two must stay in
 * step. Getters mostly return the stored field; getProp4 and getReferName normalise missing
 * values.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * Whatever DataList holds is typed to MetaBean here; the fields below sit beside it and are plain
 * holders with no parceling of their own.
 */
public class MoreBean extends DataList<MoreBean.MetaBean> {

    private SpeicalBean special;
    private AdBean ad;
    /**
     * Groups four separate position slots, each as its own nested object, unlike ad, which carries
     * a single id directly; any slot the source leaves out stays null.
     */
    private PlayerAdBean player_ad;
    /**
     * Null until set; the getter hands back the stored list itself, so a caller that adds or
     * removes elements changes this bean's state.
     */
    private List<ComponentsBean> components;

    public SpeicalBean getSpecial() {
        return special;
    }

    public void setSpecial(SpeicalBean special) {
        this.special = special;
    }

    public AdBean getAd() {
        return ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public PlayerAdBean getPlayer_ad() {
        return player_ad;
    }

    public void setPlayer_ad(PlayerAdBean player_ad) {
        this.player_ad = player_ad;
    }

    public List<ComponentsBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentsBean> components) {
        this.components = components;
    }

    /**
     * Its four nested holders share one shape, a single int position_id each, so they differ only
     * in type and in which slot of this bean they fill.
     */
    public static class PlayerAdBean {

        private PlayerBean player;
        private StartBean start;
        private SuspendBean suspend;
        private EndBean end;

        public PlayerBean getPlayer() {
            return player;
        }

        public void setPlayer(PlayerBean player) {
            this.player = player;
        }

        public StartBean getStart() {
            return start;
        }

        public void setStart(StartBean start) {
            this.start = start;
        }

        public SuspendBean getSuspend() {
            return suspend;
        }

        public void setSuspend(SuspendBean suspend) {
            this.suspend = suspend;
        }

        public EndBean getEnd() {
            return end;
        }

        public void setEnd(EndBean end) {
            this.end = end;
        }

        public static class PlayerBean {

            /**
             * A primitive int, so an unset value reads as 0 rather than null; the same holds for
             * the StartBean, SuspendBean and EndBean fields below.
             */
            private int position_id;

            public int getPosition_id() {
                return position_id;
            }

            public void setPosition_id(int position_id) {
                this.position_id = position_id;
            }
        }

        public static class StartBean {

            private int position_id;

            public int getPosition_id() {
                return position_id;
            }

            public void setPosition_id(int position_id) {
                this.position_id = position_id;
            }
        }

        public static class SuspendBean {

            private int position_id;

            public int getPosition_id() {
                return position_id;
            }

            public void setPosition_id(int position_id) {
                this.position_id = position_id;
            }
        }

        public static class EndBean {

            private int position_id;

            public int getPosition_id() {
                return position_id;
            }

            public void setPosition_id(int position_id) {
                this.position_id = position_id;
            }
        }
    }

    /**
     * Carries a single position_id; it is a different class from NavigateBean.AdBean and, unlike
     * that one, does not implement Parcelable.
     */
    public static class AdBean {

        private int position_id;

        public int getPosition_id() {
            return position_id;
        }

        public void setPosition_id(int position_id) {
            this.position_id = position_id;
        }

    }

    /**
     * Describes one component entry; every field except title and other_field is a primitive int,
     * so a value the source omits reads as 0, not null.
     */
    public static class ComponentsBean {

        private int id;
        private int widget;
        private int title_type;
        private String title;
        private int text_align;
        private int show_more;
        private int page;
        /**
         * Null when no extra settings are supplied, so callers reading its fields have to check it
         * first.
         */
        private OtherFieldBean other_field;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getWidget() {
            return widget;
        }

        public void setWidget(int widget) {
            this.widget = widget;
        }

        public int getTitle_type() {
            return title_type;
        }

        public void setTitle_type(int title_type) {
            this.title_type = title_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getText_align() {
            return text_align;
        }

        public void setText_align(int text_align) {
            this.text_align = text_align;
        }

        public int getShow_more() {
            return show_more;
        }

        public void setShow_more(int show_more) {
            this.show_more = show_more;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public OtherFieldBean getOther_field() {
            return other_field;
        }

        public void setOther_field(OtherFieldBean other_field) {
            this.other_field = other_field;
        }

        /**
         * Extra settings attached to one component; more_name and preview_img are Strings that
         * start as null, while the four int fields start at 0.
         */
        public static class OtherFieldBean {

            private String more_name;
            private int more_position;
            private String preview_img;
            private int next;
            private int before;
            private int show_default_news;

            public String getMore_name() {
                return more_name;
            }

            public void setMore_name(String more_name) {
                this.more_name = more_name;
            }

            public int getMore_position() {
                return more_position;
            }

            public void setMore_position(int more_position) {
                this.more_position = more_position;
            }

            public String getPreview_img() {
                return preview_img;
            }

            public void setPreview_img(String preview_img) {
                this.preview_img = preview_img;
            }

            public int getNext() {
                return next;
            }

            public void setNext(int next) {
                this.next = next;
            }

            public int getBefore() {
                return before;
            }

            public void setBefore(int before) {
                this.before = before;
            }

            public int getShow_default_news() {
                return show_default_news;
            }

            public void setShow_default_news(int show_default_news) {
                this.show_default_news = show_default_news;
            }
        }
    }

    //data
    public static class MetaBean implements Parcelable {

        /**
         * Every int field in MetaBean starts at 0 and every object field at null until a setter
         * runs or the Parcel constructor fills it.
         */
        private int site_id;
        private int id;
        private int catalogId;
        private int hitCount;
        /**
         * ReferSourceID, ReferName, AddUser, Author and ReferType are capitalised fields whose
         * setters take lowercase parameters, which is why those setters assign without this.
         */
        private String ReferSourceID;
        private String cCode;
        private int isComment;
        private int isBarrage;
        private int isAdvertisement;
        private String image;
        private String summary;
        private String title;
        private String subTitle;
        private String shortTitle;
        private int type;
        private String url;
        private String prop4;
        private String vid;
        private String logo;
        private String publishdate;
        private String redirectUrl;
        private String ReferName;
        /**
         * Parceled with writeParcelable and restored with readParcelable, so a null value is
         * written as null and comes back as null.
         */
        private AppCustomParamsBean AppCustomParams;
        private String listTitle;
        private String AddUser;
        private String Author;
        private String ReferType;
        private int commentCount;
        private int supportCount;
        private int interactionCount;
        private CustomColumnsBean customColumns;
        private SpiderUser spiderUser;

        public SpiderUser getSpiderUser() {
            return spiderUser;
        }

        public void setSpiderUser(SpiderUser spiderUser) {
            this.spiderUser = spiderUser;
        }

        public int getSite_id() {
            return site_id;
        }

        public void setSite_id(int site_id) {
            this.site_id = site_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public int getHitCount() {
            return hitCount;
        }

        public void setHitCount(int hitCount) {
            this.hitCount = hitCount;
        }

        public String getReferSourceID() {
            return ReferSourceID;
        }

        public void setReferSourceID(String referSourceID) {
            ReferSourceID = referSourceID;
        }

        public String getcCode() {
            return cCode;
        }

        public void setcCode(String cCode) {
            this.cCode = cCode;
        }

        public int getIsComment() {
            return isComment;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public int getIsBarrage() {
            return isBarrage;
        }

        public void setIsBarrage(int isBarrage) {
            this.isBarrage = isBarrage;
        }

        public int getIsAdvertisement() {
            return isAdvertisement;
        }

        public void setIsAdvertisement(int isAdvertisement) {
            this.isAdvertisement = isAdvertisement;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        // empty and the literal "undefined" both count as no value
        public String getProp4() {
            // TextUtils.isEmpty counts both null and "" as empty, so either case returns "" here
            // instead of null.
            if (TextUtils.isEmpty(prop4)) {
                return "";
            } else {
                // The comparison is exact and case-sensitive: prop4 = "undefined" returns "",
                // while "Undefined" or "undefined " with a trailing space is returned unchanged,
                // and "v1" returns "v1".
                if (prop4.equals("undefined")) {
                    return "";
                }
            }
            // Only the getter filters; writeToParcel sends the raw field, including a stored
            // "undefined", and the filter applies again when the restored bean is read.
            return prop4;
        }

        public void setProp4(String prop4) {
            this.prop4 = prop4;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getReferName() {
            // A null or empty ReferName yields a fixed placeholder string, so this getter never
            // returns null or ""; the setter and writeToParcel still keep the raw value.
            if (TextUtils.isEmpty(ReferName))
                return "暂无";
            return ReferName;
        }

        public void setReferName(String referName) {
            ReferName = referName;
        }

        public AppCustomParamsBean getAppCustomParams() {
            return AppCustomParams;
        }

        public void setAppCustomParams(AppCustomParamsBean appCustomParams) {
            AppCustomParams = appCustomParams;
        }

        public String getListTitle() {
            return listTitle;
        }

        public void setListTitle(String listTitle) {
            this.listTitle = listTitle;
        }

        public String getAddUser() {
            return AddUser;
        }

        public void setAddUser(String addUser) {
            AddUser = addUser;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String author) {
            Author = author;
        }

        public String getReferType() {
            return ReferType;
        }

        public void setReferType(String referType) {
            ReferType = referType;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getSupportCount() {
            return supportCount;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public int getInteractionCount() {
            return interactionCount;
        }

        public void setInteractionCount(int interactionCount) {
            this.interactionCount = interactionCount;
        }

        public CustomColumnsBean getCustomColumns() {
            return customColumns;
        }

        public void setCustomColumns(CustomColumnsBean customColumns) {
            this.customColumns = customColumns;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }


        /**
         * Returns 0 because none of the parceled fields is a file descriptor or other special
         * object.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A Parcel carries no field names, only values in sequence. Adding, removing or reordering
         * a write without the same change in the Parcel constructor shifts every later read and
         * mismatches ints with Strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.site_id);
            dest.writeInt(this.id);
            dest.writeInt(this.catalogId);
            dest.writeInt(this.hitCount);
            // writeString accepts null and readString returns null for it, so null Strings
            // round-trip unchanged.
            dest.writeString(this.ReferSourceID);
            dest.writeString(this.cCode);
            dest.writeInt(this.isComment);
            dest.writeInt(this.isBarrage);
            dest.writeInt(this.isAdvertisement);
            dest.writeString(this.summary);
            dest.writeString(this.title);
            dest.writeString(this.subTitle);
            dest.writeString(this.shortTitle);
            dest.writeInt(this.type);
            dest.writeString(this.url);
            dest.writeString(this.prop4);
            dest.writeString(this.vid);
            dest.writeString(this.logo);
            dest.writeString(this.publishdate);
            dest.writeString(this.redirectUrl);
            dest.writeString(this.ReferName);
            // writeParcelable records the nested object's class name before its fields; the
            // matching read must pass a class loader able to resolve that name.
            dest.writeParcelable(this.AppCustomParams, flags);
            dest.writeString(this.listTitle);
            dest.writeString(this.AddUser);
            dest.writeString(this.Author);
            dest.writeString(this.ReferType);
            dest.writeInt(this.commentCount);
            dest.writeInt(this.supportCount);
            dest.writeInt(this.interactionCount);
            dest.writeParcelable(this.customColumns, flags);
            // image is written near the end, not at its declaration position; the constructor
            // reads it at the same late position, so keep the write and read in step rather than
            // in declaration order.
            dest.writeString(this.image);
            // Written last through writeParcelable, whose signature requires SpiderUser to
            // implement Parcelable; the constructor reads it last as well.
            dest.writeParcelable(this.spiderUser, flags);
        }

        /**
         * Lets callers build an instance directly; restoring from a Parcel goes through the
         * protected constructor instead.
         */
        public MetaBean() {
        }

        /**
         * Mirrors writeToParcel position by position in both type and order. For example, the
         * fifth write is writeString(ReferSourceID), so the fifth read is readString into
         * ReferSourceID; the tenth of each is summary.
         */
        protected MetaBean(Parcel in) {
            this.site_id = in.readInt();
            this.id = in.readInt();
            this.catalogId = in.readInt();
            this.hitCount = in.readInt();
            this.ReferSourceID = in.readString();
            this.cCode = in.readString();
            this.isComment = in.readInt();
            this.isBarrage = in.readInt();
            this.isAdvertisement = in.readInt();
            this.summary = in.readString();
            this.title = in.readString();
            this.subTitle = in.readString();
            this.shortTitle = in.readString();
            this.type = in.readInt();
            this.url = in.readString();
            this.prop4 = in.readString();
            this.vid = in.readString();
            this.logo = in.readString();
            this.publishdate = in.readString();
            this.redirectUrl = in.readString();
            this.ReferName = in.readString();
            // Uses the nested class's own loader to resolve the class name that writeParcelable
            // stored.
            this.AppCustomParams = in.readParcelable(AppCustomParamsBean.class.getClassLoader());
            this.listTitle = in.readString();
            this.AddUser = in.readString();
            this.Author = in.readString();
            this.ReferType = in.readString();
            this.commentCount = in.readInt();
            this.supportCount = in.readInt();
            this.interactionCount = in.readInt();
            this.customColumns = in.readParcelable(CustomColumnsBean.class.getClassLoader());
            // Read at the same late position where writeToParcel writes image, after customColumns
            // and before spiderUser.
            this.image = in.readString();
            this.spiderUser = in.readParcelable(SpiderUser.class.getClassLoader());
        }

        /**
         * Android finds this field by the name CREATOR when unparceling MetaBean, including inside
         * readParcelable, so it must keep that name and stay public static final.
         */
        public static final Creator<MetaBean> CREATOR = new Creator<MetaBean>() {
            @Override
            public MetaBean createFromParcel(Parcel source) {
                return new MetaBean(source);
            }

            @Override
            public MetaBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which Parcel fills when it
                // reads a typed array of MetaBean.
                return new MetaBean[size];
            }
        };

        /**
         * Holds a style object and a String list, parceled style first, then the list, in both
         * writeToParcel and the Parcel constructor.
         */
        public static class AppCustomParamsBean implements Parcelable {

            private CustomStyleBean customStyle;
            private List<String> movie;

            public CustomStyleBean getCustomStyle() {
                return customStyle;
            }

            public void setCustomStyle(CustomStyleBean customStyle) {
                this.customStyle = customStyle;
            }

            /**
             * Declared to return List<?> although the field is List<String>, so callers receive
             * elements as Object and need a cast to treat them as Strings.
             */
            public List<?> getMovie() {
                return movie;
            }

            public void setMovie(List<String> movie) {
                this.movie = movie;
            }

            public AppCustomParamsBean() {
            }

            /**
             * Pairs a type String with a list of image path Strings; both are parceled, type
             * first, then the list.
             */
            public static class CustomStyleBean implements Parcelable {

                private String type;
                private List<String> imgPath;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public List<String> getImgPath() {
                    return imgPath;
                }

                public void setImgPath(List<String> imgPath) {
                    this.imgPath = imgPath;
                }


                public CustomStyleBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.type);
                    // writeStringList stores the list size and then each String; a null list is
                    // written so that createStringArrayList gives back null.
                    dest.writeStringList(this.imgPath);
                }

                protected CustomStyleBean(Parcel in) {
                    this.type = in.readString();
                    // createStringArrayList builds a new ArrayList from the stored size and
                    // Strings, so the restored list is a separate object from the one that was
                    // written.
                    this.imgPath = in.createStringArrayList();
                }

                public static final Creator<CustomStyleBean> CREATOR = new Creator<CustomStyleBean>() {
                    @Override
                    public CustomStyleBean createFromParcel(Parcel source) {
                        return new CustomStyleBean(source);
                    }

                    @Override
                    public CustomStyleBean[] newArray(int size) {
                        return new CustomStyleBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The nested CustomStyleBean is written before the movie list, and the constructor
                // reads them in that same order.
                dest.writeParcelable(this.customStyle, flags);
                dest.writeStringList(this.movie);
            }

            protected AppCustomParamsBean(Parcel in) {
                this.customStyle = in.readParcelable(CustomStyleBean.class.getClassLoader());
                this.movie = in.createStringArrayList();
            }

            public static final Creator<AppCustomParamsBean> CREATOR = new Creator<AppCustomParamsBean>() {
                @Override
                public AppCustomParamsBean createFromParcel(Parcel source) {
                    return new AppCustomParamsBean(source);
                }

                @Override
                public AppCustomParamsBean[] newArray(int size) {
                    return new AppCustomParamsBean[size];
                }
            };
        }

        /**
         * Two String fields, both starting as null, parceled in declaration order: listTag, then
         * share_logo.
         */
        public static class CustomColumnsBean implements Parcelable {

            private String listTag;
            private String share_logo;

            public String getListTag() {
                return listTag;
            }

            public void setListTag(String listTag) {
                this.listTag = listTag;
            }

            public String getShare_logo() {
                return share_logo;
            }

            public void setShare_logo(String share_logo) {
                this.share_logo = share_logo;
            }


            public CustomColumnsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Written in the same order the constructor reads them; swapping either side alone
                // would put listTag's value into share_logo.
                dest.writeString(this.listTag);
                dest.writeString(this.share_logo);
            }

            protected CustomColumnsBean(Parcel in) {
                this.listTag = in.readString();
                this.share_logo = in.readString();
            }

            public static final Creator<CustomColumnsBean> CREATOR = new Creator<CustomColumnsBean>() {
                @Override
                public CustomColumnsBean createFromParcel(Parcel source) {
                    return new CustomColumnsBean(source);
                }

                @Override
                public CustomColumnsBean[] newArray(int size) {
                    return new CustomColumnsBean[size];
                }
            };
        }
    }
}
