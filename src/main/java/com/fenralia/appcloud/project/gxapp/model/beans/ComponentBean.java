/*
 * Models one page component and the content items inside it as nested Android Parcelable beans, so
 * that a whole tree can be flattened into a Parcel and rebuilt later. ComponentBean owns an
 * OtherFieldBean and a list of ElementBean. Each ElementBean owns an optional CustomColumnsBean,
 * an AppCustomParamsBean (holding a CustomStyleBean and a MovieBean) and a list of SpeicalBean,
 * which has its own X-suffixed helper beans. Every writeToParcel writes its fields in one fixed
 * order and recurses into its children. The matching protected Parcel constructor reads that same
 * sequence back, so the two must change together. Apart from this, the beans only get and set
 * fields.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. Its own fields are flat ints and strings, and it delegates its nested data to
 * OtherFieldBean, ElementBean and SpiderUser, which are written through the Parcel API. SpiderUser
 * must therefore implement Parcelable, since writeParcelable accepts nothing else.
 */
public class ComponentBean implements Parcelable {

    /**
     * The spider_user accessors sit above the field block but act on the field declared last. The
     * getter returns the stored reference itself, so the caller and this bean share one
     * SpiderUser.
     */
    public SpiderUser getSpider_user() {
        return spider_user;
    }

    public void setSpider_user(SpiderUser spider_user) {
        this.spider_user = spider_user;
    }

    /**
     * The integer fields below are copied straight into and out of the parcel with no range
     * checks. A value such as -1 or Integer.MAX_VALUE survives a round trip unchanged, and a bean
     * built with the no-arg constructor carries 0 in each of them.
     */
    private int id;
    private int widget;
    private int width;
    private int height;
    private int row;
    private int col;
    private int page;
    /**
     * May be null. Parcel.writeString records null distinctly from an empty string, and readString
     * in the constructor restores null, so callers must still check before use.
     */
    private String title;
    private int title_type;
    private int text_align;
    private int show_more;
    private String color;
    /**
     * Optional nested settings. The bean is written with writeParcelable, which stores its class
     * name before its contents, and a null here is restored as null rather than as an empty
     * OtherFieldBean.
     */
    private OtherFieldBean other_field;
    /**
     * Kept independently of the element list. Nothing in this class sets it from element.size() or
     * checks the two against each other, so after setElement the count keeps whatever value it had
     * before.
     */
    private int element_count;
    private String name;
    private String sname;
    private int category;
    private int navigate_id;
    /**
     * Content items of the component. The field is serialised with writeTypedList, which stores no
     * class names, so every entry must be a plain ElementBean that ElementBean.CREATOR can
     * rebuild.
     */
    private List<ElementBean> element;
    /**
     * Declared after element, and its position matters. writeToParcel emits it as the final value,
     * so the constructor must also read it last.
     */
    private SpiderUser spider_user;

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

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public OtherFieldBean getOther_field() {
        return other_field;
    }

    public void setOther_field(OtherFieldBean other_field) {
        this.other_field = other_field;
    }

    public int getElement_count() {
        return element_count;
    }

    public void setElement_count(int element_count) {
        this.element_count = element_count;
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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getNavigate_id() {
        return navigate_id;
    }

    public void setNavigate_id(int navigate_id) {
        this.navigate_id = navigate_id;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing items through the returned
     * reference changes this bean directly.
     */
    public List<ElementBean> getElement() {
        return element;
    }

    /**
     * Stores the caller's list reference without copying it. Later changes the caller makes to
     * that list show up here, including in the next writeToParcel.
     */
    public void setElement(List<ElementBean> element) {
        this.element = element;
    }

    /**
     * Extra per-component settings: two flags, a long and four strings. It is parcelled on its own
     * through its CREATOR when ComponentBean writes it with writeParcelable.
     */
    public static class OtherFieldBean implements Parcelable {

        /**
         * Parcel has no boolean primitive here, so both flags travel as one byte each.
         * writeToParcel and the parcel constructor must agree on that single-byte width.
         */
        private boolean is_auto;
        private boolean is_loop;
        /**
         * A long, so it takes eight bytes in the parcel where the ints take four. Writing it with
         * writeInt while reading it with readLong would misalign every later field.
         */
        private long keep_time;
        private String title_position;
        private String title_line;
        private String title;
        private String bg_img;

        public boolean isIs_auto() {
            return is_auto;
        }

        public void setIs_auto(boolean is_auto) {
            this.is_auto = is_auto;
        }

        public boolean isIs_loop() {
            return is_loop;
        }

        public void setIs_loop(boolean is_loop) {
            this.is_loop = is_loop;
        }

        public long getKeep_time() {
            return keep_time;
        }

        public void setKeep_time(long keep_time) {
            this.keep_time = keep_time;
        }

        public String getTitle_position() {
            return title_position;
        }

        public void setTitle_position(String title_position) {
            this.title_position = title_position;
        }

        public String getTitle_line() {
            return title_line;
        }

        public void setTitle_line(String title_line) {
            this.title_line = title_line;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        /**
         * Leaves both flags false, keep_time 0 and every string null until the setters are called.
         */
        public OtherFieldBean() {
        }


        /**
         * Returns 0 because no field holds a file descriptor. The bit that flags file descriptors
         * is never set.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is is_auto, is_loop, keep_time, then the four strings, and the constructor below
         * reads in exactly this order. The flags argument is unused because there are no nested
         * parcelables.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flag becomes byte 1 when true and byte 0 when false, so is_auto=true with
            // is_loop=false writes the pair 1, 0.
            dest.writeByte(this.is_auto ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_loop ? (byte) 1 : (byte) 0);
            dest.writeLong(this.keep_time);
            dest.writeString(this.title_position);
            dest.writeString(this.title_line);
            dest.writeString(this.title);
            dest.writeString(this.bg_img);
        }

        /**
         * Reconstructs from a parcel positioned at the first byte written by writeToParcel. Each
         * read consumes the slot the matching write produced, so reordering or retyping one line
         * here shifts every later field.
         */
        protected OtherFieldBean(Parcel in) {
            // Any non-zero byte counts as true, so a byte of 1 gives true and only 0 gives false.
            this.is_auto = in.readByte() != 0;
            this.is_loop = in.readByte() != 0;
            this.keep_time = in.readLong();
            this.title_position = in.readString();
            this.title_line = in.readString();
            this.title = in.readString();
            this.bg_img = in.readString();
        }

        /**
         * Parcelable requires a public static field with exactly this name. Parcel.readParcelable
         * finds it by reflection, using the class name stored by writeParcelable, and newArray
         * lets the platform allocate typed arrays of this bean.
         */
        public static final Creator<OtherFieldBean> CREATOR = new Creator<OtherFieldBean>() {
            @Override
            public OtherFieldBean createFromParcel(Parcel source) {
                return new OtherFieldBean(source);
            }

            @Override
            public OtherFieldBean[] newArray(int size) {
                return new OtherFieldBean[size];
            }
        };
    }

    /**
     * One content item inside a component. It carries 34 fields, including three nested beans, a
     * list of SpeicalBean and a SpiderUser. All fields except check go into the parcel.
     */
    public static class ElementBean implements Parcelable {
        private int site_id;
        private int id;
        private int catalogId;
        private int hitCount;
        private String ReferSourceID;
        private String cCode;
        private int isComment;
        private int isBarrage;
        private int isAdvertisement;

        /**
         * Accessors and field declarations are interleaved from here on. Field position has no
         * effect on serialisation, which follows only the explicit order in writeToParcel.
         */
        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        private String summary;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        private String subTitle;
        private String shortTitle;
        private int type;
        private String url;
        private String prop4;

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        private String vid;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        private String logo;

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        private String publishdate;
        private String redirectUrl;
        private String ReferName;
        /**
         * Nested parameters bean, parcelled with writeParcelable and so allowed to be null. The
         * constructor passes AppCustomParamsBean's class loader so the stored class name can be
         * resolved on read.
         */
        private AppCustomParamsBean AppCustomParams;
        private String listTitle;
        private String AddUser;
        private String Author;
        private String ReferType;
        private int commentCount;
        private int supportCount;
        private int interactionCount;
        /**
         * Optional column data, handled the same way as AppCustomParams: class name first, then
         * its two strings, with null restored as null.
         */
        private CustomColumnsBean customColumns;
        private String image;
        /**
         * Sub-items of this element. They are written with writeList, which tags each entry and
         * writes its class name, so a differently typed object placed in the list would be written
         * too but rebuilt as its own type.
         */
        private List<SpeicalBean> speical;
        private SpiderUser spider_user;
        /**
         * UI-side selection flag. It is absent from both writeToParcel and the parcel constructor,
         * so a copy rebuilt from a parcel always has check=false whatever the original held.
         */
        private boolean check;

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public SpiderUser getSpider_user() {
            return spider_user;
        }

        public void setSpider_user(SpiderUser spider_user) {
            this.spider_user = spider_user;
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

        public void setReferSourceID(String ReferSourceID) {
            this.ReferSourceID = ReferSourceID;
        }

        /**
         * getCCode/setCCode and the later getcCode/setcCode both act on the same cCode field, so
         * either pair sees the other's writes.
         */
        public String getCCode() {
            return cCode;
        }

        public void setCCode(String cCode) {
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

        public String getProp4() {
            return prop4;
        }

        public void setProp4(String prop4) {
            this.prop4 = prop4;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getReferName() {
            return ReferName;
        }

        public void setReferName(String ReferName) {
            this.ReferName = ReferName;
        }

        public AppCustomParamsBean getAppCustomParams() {
            return AppCustomParams;
        }

        public void setAppCustomParams(AppCustomParamsBean AppCustomParams) {
            this.AppCustomParams = AppCustomParams;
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

        public void setAddUser(String AddUser) {
            this.AddUser = AddUser;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public String getReferType() {
            return ReferType;
        }

        public void setReferType(String ReferType) {
            this.ReferType = ReferType;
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
         * Returns the live list. After the parcel constructor it is never null, because the
         * constructor assigns a new ArrayList before filling it.
         */
        public List<SpeicalBean> getSpeical() {
            return speical;
        }

        public void setSpeical(List<SpeicalBean> speical) {
            this.speical = speical;
        }

        public String getcCode() {
            return cCode;
        }

        public void setcCode(String cCode) {
            this.cCode = cCode;
        }

        /**
         * Leaves numeric fields 0, check false and every reference null, including speical, which
         * is only forced to an empty list on the parcel path.
         */
        public ElementBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 33 values in a fixed order: ints and strings, with nested beans at three points
         * and the speical list second to last. For an element with site_id 5 and id 12, the first
         * two ints in the parcel are 5 then 12.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.site_id);
            dest.writeInt(this.id);
            dest.writeInt(this.catalogId);
            dest.writeInt(this.hitCount);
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
            // Passes the outer flags down so nested writers see the same context. A null
            // AppCustomParams writes only a null class-name marker and no field data.
            dest.writeParcelable(this.AppCustomParams, flags);
            dest.writeString(this.listTitle);
            dest.writeString(this.AddUser);
            dest.writeString(this.Author);
            dest.writeString(this.ReferType);
            dest.writeInt(this.commentCount);
            dest.writeInt(this.supportCount);
            dest.writeInt(this.interactionCount);
            dest.writeParcelable(this.customColumns, flags);
            dest.writeString(this.image);
            // Writes the list size and then each entry as a tagged value. For two SpeicalBean
            // entries that means the size 2 followed by two tagged, class-named bean payloads; a
            // null list writes -1.
            dest.writeList(this.speical);
            dest.writeParcelable(this.spider_user, flags);
        }

        /**
         * Reads the 33 values in writeToParcel's order. check is not read, so it stays at its
         * default false.
         */
        protected ElementBean(Parcel in) {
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
            // The class loader is needed because readParcelable resolves the class from its stored
            // name before calling that class's CREATOR.
            this.AppCustomParams = in.readParcelable(AppCustomParamsBean.class.getClassLoader());
            this.listTitle = in.readString();
            this.AddUser = in.readString();
            this.Author = in.readString();
            this.ReferType = in.readString();
            this.commentCount = in.readInt();
            this.supportCount = in.readInt();
            this.interactionCount = in.readInt();
            this.customColumns = in.readParcelable(CustomColumnsBean.class.getClassLoader());
            this.image = in.readString();
            // The list is created before readList because readList only appends into an existing
            // list. A speical written as null is therefore read back as an empty ArrayList rather
            // than null.
            this.speical = new ArrayList<SpeicalBean>();
            in.readList(this.speical, SpeicalBean.class.getClassLoader());
            this.spider_user = in.readParcelable(SpiderUser.class.getClassLoader());
        }

        /**
         * The outer ComponentBean reads its element list through this CREATOR via
         * createTypedArrayList, so it also serves list entries, not only standalone reads.
         */
        public static final Creator<ElementBean> CREATOR = new Creator<ElementBean>() {
            @Override
            public ElementBean createFromParcel(Parcel source) {
                return new ElementBean(source);
            }

            @Override
            public ElementBean[] newArray(int size) {
                return new ElementBean[size];
            }
        };

        /**
         * Two optional strings attached to an element. The field order listTag, share_logo must
         * match between writeToParcel and the constructor.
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
                // Both strings may be null. writeString keeps null distinct from an empty string,
                // and readString below restores it as null.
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

        /**
         * Wrapper for two optional nested beans. It writes each with writeParcelable, so either
         * can be null independently of the other.
         */
        public static class AppCustomParamsBean implements Parcelable {

            private CustomStyleBean customStyle;
            private MovieBean movie;

            public CustomStyleBean getCustomStyle() {
                return customStyle;
            }

            public void setCustomStyle(CustomStyleBean customStyle) {
                this.customStyle = customStyle;
            }

            public MovieBean getMovie() {
                return movie;
            }

            public void setMovie(MovieBean movie) {
                this.movie = movie;
            }

            public AppCustomParamsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // customStyle must come before movie, because the constructor reads the first
                // class-named payload into customStyle and the second into movie.
                dest.writeParcelable(this.customStyle, flags);
                dest.writeParcelable(this.movie, flags);
            }

            protected AppCustomParamsBean(Parcel in) {
                // Each read uses the class loader of the expected nested type, so the class name
                // stored by writeParcelable can be resolved.
                this.customStyle = in.readParcelable(CustomStyleBean.class.getClassLoader());
                this.movie = in.readParcelable(MovieBean.class.getClassLoader());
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

            /**
             * Holds a type string and a list of image path strings.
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


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.type);
                    // writeStringList stores the count and then each string. A null list is stored
                    // as count -1, and a list ["a","b"] is stored as 2, "a", "b".
                    dest.writeStringList(this.imgPath);
                }

                /**
                 * No-arg constructor, leaving type and imgPath null.
                 */
                public CustomStyleBean() {
                }

                protected CustomStyleBean(Parcel in) {
                    this.type = in.readString();
                    // createStringArrayList builds a fresh ArrayList from the stored count, or
                    // returns null when -1 was written, so null survives the round trip here,
                    // unlike in the readList fields elsewhere.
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

            /**
             * Ten string fields with no nested beans, so the parcel form is simply ten strings in
             * declaration order.
             */
            public static class MovieBean implements Parcelable {

                private String enName;
                private String fenxiangsuoluetu;
                private String disclaimer;
                private String lxl;
                private String livetype;
                /**
                 * A plain String that only shares its name with ElementBean's AppCustomParams bean
                 * field. It is parcelled as an ordinary string.
                 */
                private String AppCustomParams;
                private String listTag;
                private String mvTime;
                private String year;
                private String ceshi;

                public String getEnName() {
                    return enName;
                }

                public void setEnName(String enName) {
                    this.enName = enName;
                }

                public String getFenxiangsuoluetu() {
                    return fenxiangsuoluetu;
                }

                public void setFenxiangsuoluetu(String fenxiangsuoluetu) {
                    this.fenxiangsuoluetu = fenxiangsuoluetu;
                }

                public String getDisclaimer() {
                    return disclaimer;
                }

                public void setDisclaimer(String disclaimer) {
                    this.disclaimer = disclaimer;
                }

                public String getLxl() {
                    return lxl;
                }

                public void setLxl(String lxl) {
                    this.lxl = lxl;
                }

                public String getLivetype() {
                    return livetype;
                }

                public void setLivetype(String livetype) {
                    this.livetype = livetype;
                }

                public String getAppCustomParams() {
                    return AppCustomParams;
                }

                public void setAppCustomParams(String AppCustomParams) {
                    this.AppCustomParams = AppCustomParams;
                }

                public String getListTag() {
                    return listTag;
                }

                public void setListTag(String listTag) {
                    this.listTag = listTag;
                }

                public String getMvTime() {
                    return mvTime;
                }

                public void setMvTime(String mvTime) {
                    this.mvTime = mvTime;
                }

                public String getYear() {
                    return year;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                public String getCeshi() {
                    return ceshi;
                }

                public void setCeshi(String ceshi) {
                    this.ceshi = ceshi;
                }


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Written in declaration order, from enName to ceshi. The constructor mirrors
                    // this line for line.
                    dest.writeString(this.enName);
                    dest.writeString(this.fenxiangsuoluetu);
                    dest.writeString(this.disclaimer);
                    dest.writeString(this.lxl);
                    dest.writeString(this.livetype);
                    dest.writeString(this.AppCustomParams);
                    dest.writeString(this.listTag);
                    dest.writeString(this.mvTime);
                    dest.writeString(this.year);
                    dest.writeString(this.ceshi);
                }

                public MovieBean() {
                }

                /**
                 * Each readString consumes the next string slot, so an extra or missing field on
                 * either side would shift every value after it.
                 */
                protected MovieBean(Parcel in) {
                    this.enName = in.readString();
                    this.fenxiangsuoluetu = in.readString();
                    this.disclaimer = in.readString();
                    this.lxl = in.readString();
                    this.livetype = in.readString();
                    this.AppCustomParams = in.readString();
                    this.listTag = in.readString();
                    this.mvTime = in.readString();
                    this.year = in.readString();
                    this.ceshi = in.readString();
                }

                public static final Creator<MovieBean> CREATOR = new Creator<MovieBean>() {
                    @Override
                    public MovieBean createFromParcel(Parcel source) {
                        return new MovieBean(source);
                    }

                    @Override
                    public MovieBean[] newArray(int size) {
                        return new MovieBean[size];
                    }
                };
            }
        }


        /**
         * Sub-item listed under an ElementBean. Its fields resemble ElementBean's, but hitCount
         * and type are Strings and ReferType is an int, so its parcel layout differs and the two
         * classes cannot read each other's data.
         */
        public static class SpeicalBean implements Parcelable {

            private int site_id;
            private int id;
            private int catalogId;
            /**
             * A String here but an int in ElementBean. Moving values between the two needs an
             * explicit conversion, for example Integer.parseInt on "42".
             */
            private String hitCount;
            private String ReferSourceID;
            private String cCode;
            private int isComment;
            private int isBarrage;
            private int isAdvertisement;
            private String summary;
            private String title;
            private String subTitle;
            private String shortTitle;
            /**
             * A String, whereas ElementBean.type is an int.
             */
            private String type;
            private String url;
            private String prop4;
            private String vid;
            private String logo;
            private String publishdate;
            private String redirectUrl;
            private String ReferName;
            /**
             * Uses the X-suffixed parameter bean, whose movie field is a list of strings rather
             * than a MovieBean.
             */
            private AppCustomParamsBeanX AppCustomParams;
            private String listTitle;
            private String AddUser;
            private String Author;
            /**
             * An int, whereas ElementBean.ReferType is a String.
             */
            private int ReferType;
            private int commentCount;
            private int supportCount;
            private int interactionCount;
            private CustomColumnsBeanX customColumns;
            private String image;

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

            public String getHitCount() {
                return hitCount;
            }

            public void setHitCount(String hitCount) {
                this.hitCount = hitCount;
            }

            public String getReferSourceID() {
                return ReferSourceID;
            }

            public void setReferSourceID(String ReferSourceID) {
                this.ReferSourceID = ReferSourceID;
            }

            public String getCCode() {
                return cCode;
            }

            public void setCCode(String cCode) {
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getProp4() {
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
                return ReferName;
            }

            public void setReferName(String ReferName) {
                this.ReferName = ReferName;
            }

            public AppCustomParamsBeanX getAppCustomParams() {
                return AppCustomParams;
            }

            public void setAppCustomParams(AppCustomParamsBeanX AppCustomParams) {
                this.AppCustomParams = AppCustomParams;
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

            public void setAddUser(String AddUser) {
                this.AddUser = AddUser;
            }

            public String getAuthor() {
                return Author;
            }

            public void setAuthor(String Author) {
                this.Author = Author;
            }

            public int getReferType() {
                return ReferType;
            }

            public void setReferType(int ReferType) {
                this.ReferType = ReferType;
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

            public CustomColumnsBeanX getCustomColumns() {
                return customColumns;
            }

            public void setCustomColumns(CustomColumnsBeanX customColumns) {
                this.customColumns = customColumns;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * Parameters bean for SpeicalBean. It holds an optional CustomStyleBeanX and a list of
             * strings in movie.
             */
            public static class AppCustomParamsBeanX implements Parcelable {

                private CustomStyleBeanX customStyle;
                /**
                 * Declared as List<String>, but it is written with writeList and read with
                 * readList, which tag each entry by its runtime type.
                 */
                private List<String> movie;

                public CustomStyleBeanX getCustomStyle() {
                    return customStyle;
                }

                public void setCustomStyle(CustomStyleBeanX customStyle) {
                    this.customStyle = customStyle;
                }

                /**
                 * Exposes the list as List<?>, so callers can read entries but cannot add to the
                 * list through this reference without a cast.
                 */
                public List<?> getMovie() {
                    return movie;
                }

                public void setMovie(List<String> movie) {
                    this.movie = movie;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(this.customStyle, flags);
                    // Writes the size followed by each entry as a tagged value. A null list writes
                    // -1.
                    dest.writeList(this.movie);
                }

                public AppCustomParamsBeanX() {
                }

                protected AppCustomParamsBeanX(Parcel in) {
                    this.customStyle = in.readParcelable(CustomStyleBeanX.class.getClassLoader());
                    // Pre-allocated for readList to append into, so a movie list written as null
                    // comes back as an empty list. String's loader is passed to readList for
                    // resolving entries.
                    this.movie = new ArrayList<String>();
                    in.readList(this.movie, String.class.getClassLoader());
                }

                public static final Creator<AppCustomParamsBeanX> CREATOR = new Creator<AppCustomParamsBeanX>() {
                    @Override
                    public AppCustomParamsBeanX createFromParcel(Parcel source) {
                        return new AppCustomParamsBeanX(source);
                    }

                    @Override
                    public AppCustomParamsBeanX[] newArray(int size) {
                        return new AppCustomParamsBeanX[size];
                    }
                };

                /**
                 * Same shape and parcel layout as CustomStyleBean: a type string and then a string
                 * list.
                 */
                public static class CustomStyleBeanX implements Parcelable {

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

                    public CustomStyleBeanX() {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(this.type);
                        // Stores the count and then each path. The constructor rebuilds the list
                        // with createStringArrayList, which keeps a null list null.
                        dest.writeStringList(this.imgPath);
                    }

                    protected CustomStyleBeanX(Parcel in) {
                        this.type = in.readString();
                        this.imgPath = in.createStringArrayList();
                    }

                    public static final Creator<CustomStyleBeanX> CREATOR = new Creator<CustomStyleBeanX>() {
                        @Override
                        public CustomStyleBeanX createFromParcel(Parcel source) {
                            return new CustomStyleBeanX(source);
                        }

                        @Override
                        public CustomStyleBeanX[] newArray(int size) {
                            return new CustomStyleBeanX[size];
                        }
                    };
                }
            }

            /**
             * Same shape and parcel layout as CustomColumnsBean: listTag then share_logo.
             */
            public static class CustomColumnsBeanX implements Parcelable {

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


                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Field order must match the constructor below, listTag first.
                    dest.writeString(this.listTag);
                    dest.writeString(this.share_logo);
                }

                public CustomColumnsBeanX() {
                }

                protected CustomColumnsBeanX(Parcel in) {
                    this.listTag = in.readString();
                    this.share_logo = in.readString();
                }

                public static final Creator<CustomColumnsBeanX> CREATOR = new Creator<CustomColumnsBeanX>() {
                    @Override
                    public CustomColumnsBeanX createFromParcel(Parcel source) {
                        return new CustomColumnsBeanX(source);
                    }

                    @Override
                    public CustomColumnsBeanX[] newArray(int size) {
                        return new CustomColumnsBeanX[size];
                    }
                };
            }



            /**
             * Returns 0 because no file descriptors are held anywhere in this bean or its nested
             * beans.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 31 values. Unlike ElementBean it has no list or SpiderUser, so the recursion
             * of nested writes ends at this level, apart from its two helper beans.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.site_id);
                dest.writeInt(this.id);
                dest.writeInt(this.catalogId);
                // Written as a string because the field is a String, and the constructor reads it
                // back with readString to match.
                dest.writeString(this.hitCount);
                dest.writeString(this.ReferSourceID);
                dest.writeString(this.cCode);
                dest.writeInt(this.isComment);
                dest.writeInt(this.isBarrage);
                dest.writeInt(this.isAdvertisement);
                dest.writeString(this.summary);
                dest.writeString(this.title);
                dest.writeString(this.subTitle);
                dest.writeString(this.shortTitle);
                dest.writeString(this.type);
                dest.writeString(this.url);
                dest.writeString(this.prop4);
                dest.writeString(this.vid);
                dest.writeString(this.logo);
                dest.writeString(this.publishdate);
                dest.writeString(this.redirectUrl);
                dest.writeString(this.ReferName);
                dest.writeParcelable(this.AppCustomParams, flags);
                dest.writeString(this.listTitle);
                dest.writeString(this.AddUser);
                dest.writeString(this.Author);
                // Written as an int to match the int field, and read back with readInt at the same
                // position.
                dest.writeInt(this.ReferType);
                dest.writeInt(this.commentCount);
                dest.writeInt(this.supportCount);
                dest.writeInt(this.interactionCount);
                dest.writeParcelable(this.customColumns, flags);
                dest.writeString(this.image);
            }

            /**
             * Leaves ints 0 and every reference null.
             */
            public SpeicalBean() {
            }

            /**
             * Mirrors writeToParcel value by value. Note hitCount and type are read as strings and
             * ReferType as an int, matching this class's own writer.
             */
            protected SpeicalBean(Parcel in) {
                this.site_id = in.readInt();
                this.id = in.readInt();
                this.catalogId = in.readInt();
                this.hitCount = in.readString();
                this.ReferSourceID = in.readString();
                this.cCode = in.readString();
                this.isComment = in.readInt();
                this.isBarrage = in.readInt();
                this.isAdvertisement = in.readInt();
                this.summary = in.readString();
                this.title = in.readString();
                this.subTitle = in.readString();
                this.shortTitle = in.readString();
                this.type = in.readString();
                this.url = in.readString();
                this.prop4 = in.readString();
                this.vid = in.readString();
                this.logo = in.readString();
                this.publishdate = in.readString();
                this.redirectUrl = in.readString();
                this.ReferName = in.readString();
                this.AppCustomParams = in.readParcelable(AppCustomParamsBeanX.class.getClassLoader());
                this.listTitle = in.readString();
                this.AddUser = in.readString();
                this.Author = in.readString();
                this.ReferType = in.readInt();
                this.commentCount = in.readInt();
                this.supportCount = in.readInt();
                this.interactionCount = in.readInt();
                this.customColumns = in.readParcelable(CustomColumnsBeanX.class.getClassLoader());
                this.image = in.readString();
            }

            /**
             * Used by readList in ElementBean's constructor when it meets a SpeicalBean entry,
             * after resolving the class through the supplied class loader.
             */
            public static final Creator<SpeicalBean> CREATOR = new Creator<SpeicalBean>() {
                @Override
                public SpeicalBean createFromParcel(Parcel source) {
                    return new SpeicalBean(source);
                }

                @Override
                public SpeicalBean[] newArray(int size) {
                    return new SpeicalBean[size];
                }
            };
        }
    }

    /**
     * Leaves all ints 0 and title, color, other_field, name, sname, element and spider_user null.
     */
    public ComponentBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 20 values: seven layout ints, then title, three ints, color, other_field,
     * element_count, name, sname, category and navigate_id, then the element list and spider_user.
     * For a component with id 7 and widget 3, the parcel starts 7, 3.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.widget);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.row);
        dest.writeInt(this.col);
        dest.writeInt(this.page);
        dest.writeString(this.title);
        dest.writeInt(this.title_type);
        dest.writeInt(this.text_align);
        dest.writeInt(this.show_more);
        dest.writeString(this.color);
        // A null other_field writes only a null marker, and the constructor's readParcelable turns
        // it back into null.
        dest.writeParcelable(this.other_field, flags);
        dest.writeInt(this.element_count);
        dest.writeString(this.name);
        dest.writeString(this.sname);
        dest.writeInt(this.category);
        dest.writeInt(this.navigate_id);
        // writeTypedList stores the list size, then for each entry a presence marker and that
        // ElementBean's own fields, with no class name. A null list is written as -1.
        dest.writeTypedList(this.element);
        dest.writeParcelable(this.spider_user, flags);
    }

    /**
     * Reads the 20 values in the order writeToParcel wrote them. The parcel must be positioned at
     * this bean's first value.
     */
    protected ComponentBean(Parcel in) {
        this.id = in.readInt();
        this.widget = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.row = in.readInt();
        this.col = in.readInt();
        this.page = in.readInt();
        this.title = in.readString();
        this.title_type = in.readInt();
        this.text_align = in.readInt();
        this.show_more = in.readInt();
        this.color = in.readString();
        this.other_field = in.readParcelable(OtherFieldBean.class.getClassLoader());
        this.element_count = in.readInt();
        this.name = in.readString();
        this.sname = in.readString();
        this.category = in.readInt();
        this.navigate_id = in.readInt();
        // createTypedArrayList rebuilds each entry with ElementBean.CREATOR and returns null when
        // the list was written as null, so element can be null after reading.
        this.element = in.createTypedArrayList(ElementBean.CREATOR);
        this.spider_user = in.readParcelable(SpiderUser.class.getClassLoader());
    }

    /**
     * Entry point for Parcel.readParcelable and for typed lists of this bean. createFromParcel
     * delegates to the protected constructor above.
     */
    public static final Creator<ComponentBean> CREATOR = new Creator<ComponentBean>() {
        @Override
        public ComponentBean createFromParcel(Parcel source) {
            return new ComponentBean(source);
        }

        @Override
        public ComponentBean[] newArray(int size) {
            return new ComponentBean[size];
        }
    };
}
