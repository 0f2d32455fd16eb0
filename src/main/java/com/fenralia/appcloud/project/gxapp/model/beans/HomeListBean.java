/*
 * Holds one entry of a home-page list: counts and flags, text such as titles and URLs, string
 * lists of media addresses, and nested beans for praise state, custom parameters and a SpeicalBean
 * list. Plain getters and setters expose the fields; getProp4 and getRefername are the two getters
 * that reshape what they return. The class implements Parcelable so an instance can cross Android
 * component boundaries. writeToParcel writes fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The nested
 * PraiseInfoBean, AppCustomParamsBean, CustomStyleBean and MovieBean follow the same
 * write-then-read-in-order pattern and are parceled inside the outer bean.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 首页列表
 */

public class HomeListBean implements Parcelable {

    /**
     * Int fields such as this one start at 0 and are parceled with writeInt, so a value that was
     * never set and an explicit 0 look the same after a round trip.
     */
    private int resuourceId;
    private int praiseCount;
    private String refername;
    private int videoCount;
    private int audioCount;
    private int liveActivityCount;
    private String liveActivityFlag;
    /**
     * Nested Parcelable written with writeParcelable, which also records its class name; a null
     * here is carried through and read back as null.
     */
    private PraiseInfoBean praiseInfo;
    private int id;
    private String authorId;
    private int type;
    private String title;
    private String logo;
    private String prop4;
    private String prop2;
    private String vid;
    private String description;
    private String summary;
    private String commentFlag;
    private String url;
    private String linkType;
    private String vrType;
    private int isVideo;
    private String catalogId;
    private String liveUrl;
    private int duration;
    private int hitCount;
    private int commentCount;
    private String subTitle;
    private String shortTitle;
    /**
     * Unlike praiseCount, hitCount and the other counters, this count is kept as a String, so
     * callers must parse it themselves; it is parceled with writeString.
     */
    private String favorCount;
    private String catalogname;
    private String adDownload;
    private String videoId;
    /**
     * publishDate and publishdate further down are two separate fields, each with its own getter,
     * setter and parcel slot; setting one does not change the other.
     */
    private String publishDate;
    private String redirectUrl;
    private String favorTag;
    private String isComment;
    private String isBarrage;
    /**
     * ReferSourceID, Author and AppCustomParams begin with a capital letter, so their setters
     * assign without this. because the lower-case parameter name does not shadow the field.
     */
    private String ReferSourceID;
    private String isAdvertisement;
    private String publishdate;
    private String Author;
    private int supportCount;
    private int interactionCount;
    /**
     * Carries the customStyle and movie sub-beans. MovieBean has its own unrelated String field
     * with this same name.
     */
    private AppCustomParamsBean AppCustomParams;
    private String avatar;
    /**
     * Kept as an int here, whereas MovieBean.livetype is a String; the two are separate values.
     */
    private int livetype;
    /**
     * These string lists are parceled with writeStringList and restored with
     * createStringArrayList, which yields a new ArrayList, or null when the written list was null.
     */
    private List<String> label;
    private List<String> video;
    private List<String> vrUrl;
    private List<String> liveVideo;
    private List<String> liveAudio;
    private List<String> image;
    private SpiderUser spider_user;
    /**
     * Each element must be Parcelable because the list goes through writeTypedList and is rebuilt
     * with SpeicalBean.CREATOR.
     */
    private List<SpeicalBean> speical;

    public SpiderUser getSpider_user() {
        return spider_user;
    }

    public void setSpider_user(SpiderUser spider_user) {
        this.spider_user = spider_user;
    }

    public List<SpeicalBean> getSpeical() {
        return speical;
    }

    public void setSpeical(List<SpeicalBean> speical) {
        this.speical = speical;
    }

    public String getProp2() {
        // Unlike getProp4, this returns prop2 exactly as stored, null included.
        return prop2;
    }

    public void setProp2(String prop2) {
        this.prop2 = prop2;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Turns null, the empty string and the exact text undefined into an empty string, and returns
     * any other value unchanged. For example, "undefined" gives "" and "abc" gives "abc". The
     * check is case-sensitive, so "Undefined" is returned as is. The stored field itself is never
     * rewritten.
     */
    public String getProp4() {
        return TextUtils.isEmpty(prop4) ? "" : (prop4.equals("undefined") ? "" : prop4);
    }

    public void setProp4(String prop4) {
        this.prop4 = prop4;
    }

    public int getResuourceId() {
        return resuourceId;
    }

    public void setResuourceId(int resuourceId) {
        this.resuourceId = resuourceId;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * A null or empty refername becomes "", so callers can use the result without a null check;
     * any other text is returned as stored.
     */
    public String getRefername() {
        return TextUtils.isEmpty(refername) ? "" : refername;
    }

    public void setRefername(String refername) {
        this.refername = refername;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public int getLiveActivityCount() {
        return liveActivityCount;
    }

    public void setLiveActivityCount(int liveActivityCount) {
        this.liveActivityCount = liveActivityCount;
    }

    public String getLiveActivityFlag() {
        return liveActivityFlag;
    }

    public void setLiveActivityFlag(String liveActivityFlag) {
        this.liveActivityFlag = liveActivityFlag;
    }

    public PraiseInfoBean getPraiseInfo() {
        return praiseInfo;
    }

    public void setPraiseInfo(PraiseInfoBean praiseInfo) {
        this.praiseInfo = praiseInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getVrType() {
        return vrType;
    }

    public void setVrType(String vrType) {
        this.vrType = vrType;
    }

    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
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

    public String getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(String favorCount) {
        this.favorCount = favorCount;
    }

    public String getCatalogname() {
        return catalogname;
    }

    public void setCatalogname(String catalogname) {
        this.catalogname = catalogname;
    }

    public String getAdDownload() {
        return adDownload;
    }

    public void setAdDownload(String adDownload) {
        this.adDownload = adDownload;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getFavorTag() {
        return favorTag;
    }

    public void setFavorTag(String favorTag) {
        this.favorTag = favorTag;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getIsBarrage() {
        return isBarrage;
    }

    public void setIsBarrage(String isBarrage) {
        this.isBarrage = isBarrage;
    }

    public String getReferSourceID() {
        return ReferSourceID;
    }

    public void setReferSourceID(String referSourceID) {
        ReferSourceID = referSourceID;
    }

    public String getIsAdvertisement() {
        return isAdvertisement;
    }

    public void setIsAdvertisement(String isAdvertisement) {
        this.isAdvertisement = isAdvertisement;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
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

    public AppCustomParamsBean getAppCustomParams() {
        return AppCustomParams;
    }

    public void setAppCustomParams(AppCustomParamsBean appCustomParams) {
        AppCustomParams = appCustomParams;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLivetype() {
        return livetype;
    }

    public void setLivetype(int livetype) {
        this.livetype = livetype;
    }

    public List<String> getLabel() {
        return label;
    }

    /**
     * The parameter is named tags but is stored in label, and the caller's list reference is kept
     * rather than copied, so later changes to that list show through.
     */
    public void setLabel(List<String> tags) {
        this.label = tags;
    }

    public List<String> getVideo() {
        return video;
    }

    public void setVideo(List<String> video) {
        this.video = video;
    }

    public List<String> getVrUrl() {
        return vrUrl;
    }

    public void setVrUrl(List<String> vrUrl) {
        this.vrUrl = vrUrl;
    }

    public List<String> getLiveVideo() {
        return liveVideo;
    }

    public void setLiveVideo(List<String> liveVideo) {
        this.liveVideo = liveVideo;
    }

    public List<String> getLiveAudio() {
        return liveAudio;
    }

    public void setLiveAudio(List<String> liveAudio) {
        this.liveAudio = liveAudio;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    /**
     * Leaves every field at its Java default (ints 0, references null); the fields can then be
     * filled through the setters.
     */
    public HomeListBean() {
    }


    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel. It delegates to the protected Parcel constructor.
     */
    public static final Creator<HomeListBean> CREATOR = new Creator<HomeListBean>() {
        @Override
        public HomeListBean createFromParcel(Parcel in) {
            return new HomeListBean(in);
        }

        @Override
        public HomeListBean[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new HomeListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence here is the parcel format. The Parcel constructor must read the same
        // fields, with the same types, in the same order. Inserting, dropping or reordering a
        // write without the matching change to the reads misaligns every read after it. For
        // example, an extra writeString placed before praiseCount would make the constructor read
        // part of that string as praiseCount.
        dest.writeInt(this.resuourceId);
        dest.writeInt(this.praiseCount);
        dest.writeString(this.refername);
        dest.writeInt(this.videoCount);
        dest.writeInt(this.audioCount);
        dest.writeInt(this.liveActivityCount);
        dest.writeString(this.liveActivityFlag);
        // writeParcelable stores the class name before the contents, which is why the constructor
        // passes a class loader to readParcelable; flags are passed down unchanged.
        dest.writeParcelable(this.praiseInfo, flags);
        dest.writeInt(this.id);
        dest.writeString(this.authorId);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.logo);
        // The raw prop4 is written, not the getProp4 result, so a stored "undefined" survives the
        // parcel and is hidden again only by the getter on the receiving side.
        dest.writeString(this.prop4);
        dest.writeString(this.prop2);
        dest.writeString(this.vid);
        dest.writeString(this.description);
        dest.writeString(this.summary);
        dest.writeString(this.commentFlag);
        dest.writeString(this.url);
        dest.writeString(this.linkType);
        dest.writeString(this.vrType);
        // isVideo is an int flag, unlike the String flags such as commentFlag and isComment around
        // it, so it takes a writeInt slot.
        dest.writeInt(this.isVideo);
        dest.writeString(this.catalogId);
        dest.writeString(this.liveUrl);
        dest.writeInt(this.duration);
        dest.writeInt(this.hitCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.subTitle);
        dest.writeString(this.shortTitle);
        dest.writeString(this.favorCount);
        dest.writeString(this.catalogname);
        dest.writeString(this.adDownload);
        dest.writeString(this.videoId);
        dest.writeString(this.publishDate);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.favorTag);
        dest.writeString(this.isComment);
        dest.writeString(this.isBarrage);
        dest.writeString(this.ReferSourceID);
        dest.writeString(this.isAdvertisement);
        // publishdate gets its own slot here, after isAdvertisement, distinct from the publishDate
        // slot written earlier.
        dest.writeString(this.publishdate);
        dest.writeString(this.Author);
        dest.writeInt(this.supportCount);
        dest.writeInt(this.interactionCount);
        dest.writeParcelable(this.AppCustomParams, flags);
        dest.writeString(this.avatar);
        dest.writeInt(this.livetype);
        // writeStringList writes -1 for a null list, which createStringArrayList turns back into
        // null, so a null list and an empty list stay distinct.
        dest.writeStringList(this.label);
        dest.writeStringList(this.video);
        dest.writeStringList(this.vrUrl);
        dest.writeStringList(this.liveVideo);
        dest.writeStringList(this.liveAudio);
        dest.writeStringList(this.image);
        // writeTypedList writes each SpeicalBean's contents without its class name, so the reading
        // side needs the element CREATOR rather than a class loader.
        dest.writeTypedList(this.speical);
    }

    /**
     * Reached through CREATOR.createFromParcel. Each read below mirrors one write in
     * writeToParcel, at the same position and with the same type.
     */
    protected HomeListBean(Parcel in) {
        this.resuourceId = in.readInt();
        this.praiseCount = in.readInt();
        this.refername = in.readString();
        this.videoCount = in.readInt();
        this.audioCount = in.readInt();
        this.liveActivityCount = in.readInt();
        this.liveActivityFlag = in.readString();
        // The PraiseInfoBean class loader lets readParcelable resolve the class name stored by
        // writeParcelable and find that class's CREATOR.
        this.praiseInfo = in.readParcelable(PraiseInfoBean.class.getClassLoader());
        this.id = in.readInt();
        this.authorId = in.readString();
        this.type = in.readInt();
        this.title = in.readString();
        this.logo = in.readString();
        this.prop4 = in.readString();
        this.prop2 = in.readString();
        this.vid = in.readString();
        this.description = in.readString();
        this.summary = in.readString();
        this.commentFlag = in.readString();
        this.url = in.readString();
        this.linkType = in.readString();
        this.vrType = in.readString();
        this.isVideo = in.readInt();
        this.catalogId = in.readString();
        this.liveUrl = in.readString();
        this.duration = in.readInt();
        this.hitCount = in.readInt();
        this.commentCount = in.readInt();
        this.subTitle = in.readString();
        this.shortTitle = in.readString();
        this.favorCount = in.readString();
        this.catalogname = in.readString();
        this.adDownload = in.readString();
        this.videoId = in.readString();
        this.publishDate = in.readString();
        this.redirectUrl = in.readString();
        this.favorTag = in.readString();
        this.isComment = in.readString();
        this.isBarrage = in.readString();
        this.ReferSourceID = in.readString();
        this.isAdvertisement = in.readString();
        this.publishdate = in.readString();
        this.Author = in.readString();
        this.supportCount = in.readInt();
        this.interactionCount = in.readInt();
        // This read runs AppCustomParamsBean's own Parcel constructor, which consumes customStyle
        // and then movie from the current parcel position before the avatar read below.
        this.AppCustomParams = in.readParcelable(AppCustomParamsBean.class.getClassLoader());
        this.avatar = in.readString();
        this.livetype = in.readInt();
        // createStringArrayList returns null where the writer had a null list; otherwise it
        // returns a new ArrayList holding the same strings in the same order.
        this.label = in.createStringArrayList();
        this.video = in.createStringArrayList();
        this.vrUrl = in.createStringArrayList();
        this.liveVideo = in.createStringArrayList();
        this.liveAudio = in.createStringArrayList();
        this.image = in.createStringArrayList();
        // This is the last read and matches the final writeTypedList. A new field must be added at
        // the same position on both sides.
        this.speical = in.createTypedArrayList(SpeicalBean.CREATOR);
    }


    /**
     * flag : true
     * id :
     */

    public static class PraiseInfoBean implements Parcelable {
        /**
         * Praise state held as two strings. flag is a String rather than a boolean, so any check
         * on it is a text comparison.
         */
        private String flag;
        private String id;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flag is written before id, and the Parcel constructor reads them in that order.
            dest.writeString(this.flag);
            dest.writeString(this.id);
        }

        public PraiseInfoBean() {
        }

        protected PraiseInfoBean(Parcel in) {
            this.flag = in.readString();
            this.id = in.readString();
        }

        /**
         * Lets the outer readParcelable call rebuild this bean once the stored class name resolves
         * to PraiseInfoBean.
         */
        public static final Creator<PraiseInfoBean> CREATOR = new Creator<PraiseInfoBean>() {
            @Override
            public PraiseInfoBean createFromParcel(Parcel source) {
                return new PraiseInfoBean(source);
            }

            @Override
            public PraiseInfoBean[] newArray(int size) {
                return new PraiseInfoBean[size];
            }
        };
    }

    /**
     * customStyle : {"imgPath":[],"type":""}
     * movie : {"AppCustomParams":"","disclaimer":"","enName":"","fenxiangsuoluetu":"","favorTag":"","listTag":"","livetype":"","mvTime":"","year":""}
     */

    public static class AppCustomParamsBean implements Parcelable {
        /**
         * Groups two nested Parcelables. Either may be null, and writeParcelable and
         * readParcelable carry a null through as null.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // customStyle is written first and then movie, each with its class name, matching the
            // two readParcelable calls in the constructor.
            dest.writeParcelable(this.customStyle, flags);
            dest.writeParcelable(this.movie, flags);
        }

        public AppCustomParamsBean() {
        }

        protected AppCustomParamsBean(Parcel in) {
            // Each read uses the class loader of the nested type it expects, so the stored class
            // name can be resolved to that type's CREATOR.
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
         * Style block made of a type string and a list of image paths, parceled in the order type,
         * then imgPath.
         */
        public static class CustomStyleBean implements Parcelable {
            /**
             * imgPath : []
             * type :
             */

            private String type;
            /**
             * The setter keeps the given list reference. The list is parceled as a string list, so
             * a null list comes back null and element order is preserved.
             */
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

            public CustomStyleBean() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.type);
                dest.writeStringList(this.imgPath);
            }

            protected CustomStyleBean(Parcel in) {
                this.type = in.readString();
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
         * Nine string fields, all parceled with writeString in the order they are declared, so
         * each value, null included, comes back in its own place.
         */
        public static class MovieBean implements Parcelable {
            /**
             * AppCustomParams :
             * disclaimer :
             * enName :
             * fenxiangsuoluetu :
             * favorTag :
             * listTag :
             * livetype :
             * mvTime :
             * year :
             */

            private String enName;
            private String fenxiangsuoluetu;
            private String disclaimer;
            private String livetype;
            /**
             * A plain String that shares its name with the outer HomeListBean.AppCustomParams
             * field but is unrelated to AppCustomParamsBean; it has its own getter and setter.
             */
            private String AppCustomParams;
            private String listTag;
            private String mvTime;
            private String year;
            private String favorTag;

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

            public String getFavorTag() {
                return favorTag;
            }

            public void setFavorTag(String favorTag) {
                this.favorTag = favorTag;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write sequence from enName to favorTag is matched one-to-one by the Parcel
                // constructor below. Changing one side alone misaligns every later field.
                dest.writeString(this.enName);
                dest.writeString(this.fenxiangsuoluetu);
                dest.writeString(this.disclaimer);
                dest.writeString(this.livetype);
                dest.writeString(this.AppCustomParams);
                dest.writeString(this.listTag);
                dest.writeString(this.mvTime);
                dest.writeString(this.year);
                dest.writeString(this.favorTag);
            }

            public MovieBean() {
            }

            /**
             * Reads the nine strings in exactly the order writeToParcel wrote them.
             */
            protected MovieBean(Parcel in) {
                this.enName = in.readString();
                this.fenxiangsuoluetu = in.readString();
                this.disclaimer = in.readString();
                this.livetype = in.readString();
                this.AppCustomParams = in.readString();
                this.listTag = in.readString();
                this.mvTime = in.readString();
                this.year = in.readString();
                this.favorTag = in.readString();
            }

            /**
             * Used by AppCustomParamsBean's readParcelable call once the stored class name
             * resolves to MovieBean.
             */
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
}
