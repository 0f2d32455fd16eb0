/*
 * Public-field holder for one item of SearchSpiderArticleResult, with static nested bean classes
 * for the subscripInfo, praiseInfo, customColumns, AppCustomParams and spiderInfo sub-objects. It
 * has no methods, so every value arrives through name-based binding. Several fields differ only in
 * letter case, namely Author/author, AddUser/addUser, ReferType/referType, ReferName/refername,
 * publishdate/publishDate and publishdate_format/publishDate_format; each is a separate field
 * bound to its own key. List<?> and Object members keep whatever JSON shape arrives, so readers
 * must test the type before casting.
 */
package com.fenralia.app.newsmodule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpiderArticleItem {

    public String goodsID;
    public String title;
    public String subTitle;
    public String description;
    public String Author;
    public String AddUser;
    public String Attribute;
    public int articleId;
    public int type;
    public String SourceImage;
    public String listTitle;
    public String redirectUrl;
    public String cCode;
    public String url;
    public String catalogId;
    public String catalogname;
    public String catalogInnerCode;
    public String DownlineDate;
    public int ReferType;
    public String ReferName;
    public int ReferSourceID;
    public String publishdate;
    public int hitCount;
    public int commentCount;
    public int commentCount_format;
    public String commentFlag;
    public int interactionCount;
    public int interactionCount_format;
    public int supportCount;
    public int supportCount_format;
    public int image_counts;
    public String specialLogo;
    public SubscripInfoBean subscripInfo;
    public PraiseInfoBean praiseInfo;
    public int secondType;
    public String shortTitle;
    public String introduction;
    public int duration;
    public int hitCount_format;
    public int virtualHitCount;
    public int shareCount;
    public int shareCount_format;
    public int id;
    public int resuourceId;
    public String addUser;
    public String refername;
    public String referTarget;
    public int referType;
    public String publishDate_format;
    public String publishDate;
    public String prop4;
    public int status;
    public String auditId;
    public String workFlowId;
    public String addTime;
    public String modifyTime;
    public String authorId;
    public String author;
    public String keyword;
    public String logo;
    public String favorTag;
    public String summary;
    public String isComment;
    public String barrageFlag;
    public int videoCount;
    public String liveActivityFlag;
    public int liveActivityCount;
    public String isBarrage;
    public int followCount;
    public String poster;
    public String linkType;
    public String textFlag;
    public String adDownload;
    public String workflowUser;
    public int site_id;
    public int audioCount;
    public String liveUrl;
    public int liveVideoCount;
    public String isOpenVirtualHitCount;
    public int isVideo;
    public String vrType;
    public String vid;
    public int isAdvertisement;
    public String publishdate_format;


    /**
     * None of these three has an initializer, so each stays null unless a binder sets it.
     */
    public CustomColumnsBean customColumns;
    public AppCustomParamsBean AppCustomParams;
    public SpiderInfoBean spiderInfo;

    public String videoId;
    public List<?> classifyId;
    public List<?> image;
    public List<?> video;
    public List<?> specialArticleList;
    public List<?> liveVideo;
    public List<?> liveAudio;
    public List<?> label;
    public List<?> vrUrl;

    /**
     * SubscripInfoBean and PraiseInfoBean hold the same two strings in a different order. Field
     * order does not affect name-based binding.
     */
    public static class SubscripInfoBean {
        public String id;
        public String flag;
    }

    public static class PraiseInfoBean {
        public String flag;
        public String id;
    }

    /**
     * Has no fields, so nothing under customColumns is kept when it is bound by name.
     */
    public static class CustomColumnsBean {
    }


    public static class AppCustomParamsBean {

        public static class MovieBean {
        }

        public static class CustomStyleBean {

            public int type;
            /**
             * imgSize holds ImgSizeBean objects while imgPath holds plain strings. Nothing here
             * ties an index in one list to the same index in the other.
             */
            public List<ImgSizeBean> imgSize;
            public List<String> imgPath;

            public static class ImgSizeBean {

                /**
                 * Java identifiers cannot start with a digit, so Gson's SerializedName maps each
                 * key, such as "16_9", onto a field with a _$ prefix. Renaming a field keeps
                 * binding intact, but changing an annotation value stops that key from binding.
                 */
                @SerializedName("12_5")
                public String _$12_5;
                @SerializedName("16_9")
                public String _$16_9;
                @SerializedName("1_1")
                public String _$1_1;
                @SerializedName("4_3")
                public String _$4_3;
                @SerializedName("9_2")
                public String _$9_2;
            }
        }
    }




    /**
     * Members typed Object, such as roleList or attentionId, take whatever JSON value arrives,
     * including null, and must be type-checked before use.
     */
    public static class SpiderInfoBean {
        public boolean attention;
        public long createTime;
        public String mobile;
        public Object fansMessageId;
        public Object roleList;
        public Object authorLabel;
        public String sortNo;
        public Object password;
        public int fansNumber;
        public long disableDeadlineTime;
        public Object structureUserList;
        public String userNickName;
        public String newDynamicId;
        public Object loginUserName;
        public int dynamicNumber;
        public Object attentionId;
        public String userImage;
        public List<?> attributes;
        public int userType;
        public String backgroundImageUrl;
        public String userId;
        public Object loginUserId;
        public long updateTime;
        public int attentionNumber;
        public String tenantId;
        public String newDynamicContent;
        public long newDynamicTime;
        public String businessId;
        public Object attentionedUserId;
        public String description;
        public Object attentionTime;
        public String userName;
        public int recommendedStatus;
        public int image_counts;
        public String userAccount;
        public int articleNumber;
        public String communityId;
        public int status;
        public int readNumber;

    }
}
