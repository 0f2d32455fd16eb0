/*
 * Models one row of a question-and-answer list for a multi-type recycler adapter. The adapter
 * calls getItemType to pick the row's layout, and getItemType returns the type field. That field
 * defaults to TYPE_QUESTION or is set by the constructor. The remaining fields mirror one
 * interaction record. They include its image map and a single hot reply held in
 * HotInteractionreplyBean, which carries its own typed audio, video and image maps.
 */
package com.torvarex.answer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerEntity implements MultiItemEntity {

    /**
     * These view-type codes differ from AnswerListEntity's: here 1 is a question and 2 is text,
     * while there 1 is text. A code from one class must not be read with the other class's
     * constants.
     */
    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_IMG = 3;
    public static final int TYPE_VIDEO = 4;

    /**
     * Defaults to a question row. Any mapped data with a key named type lands in this same field
     * and therefore changes the row's view type.
     */
    public int type = AnswerEntity.TYPE_QUESTION;

    /**
     * Keeps type at TYPE_QUESTION, so an object built this way renders as a question unless type
     * is set later.
     */
    public AnswerEntity() {
    }

    /**
     * Sets the view type directly; for example, new AnswerEntity(TYPE_IMG) makes getItemType
     * return 3.
     */
    public AnswerEntity(int type){
        this.type = type;
    }

    /**
     * Returns type unchecked, so a value outside 1 to 4 reaches the adapter as it is.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int userId;
    public String mobile;
    public String address;
    public int operationStatus;
    public int newId;
    public String modifyUser;
    public String modifyTime;
    /**
     * topFlag and replyTime are typed Object, so their shape depends on the data at runtime;
     * readers must check the type before casting.
     */
    public Object topFlag;
    public int score;
    public int siteId;
    public int status;
    public int userType;
    public String nickName;
    public String specialContent;
    public String firstMaterial;
    public int imageCount;
    public int videoCount;
    public int audioCount;
    public int cardinalNumber;
    /**
     * The List<?> fields keep their elements untyped, so each element must be cast by whoever
     * reads it.
     */
    public List<?> videoMap;
    public String images;
    public List<ImgMapBeanX> imgMap;
    public String createTime_format;
    public int commentCount;
    public int replayNumber;
    public int praiseCount;
    public int hitCount;
    public int virtualHitCount;
    public int id;
    /**
     * Unlike AnswerDetailEntity, the count _format fields here are int rather than String.
     */
    public int commentCount_format;
    public int concernNumber;
    public int rejectedFlag;
    public int groupId;
    public int innerType;
    /**
     * orderFlag is the only long field in this class, so ordering values beyond int range are kept
     * intact.
     */
    public long orderFlag;
    public int praiseCount_format;
    public int forWardFlag;
    public int allowConnection;
    public String pushTime;
    public String avatar;
    public Object replyTime;
    public String title;
    public String textContent;
    public String modifyTime_format;
    public String realyName;
    public String pushTime_format;
    public String content;
    public String createTime;
    public boolean isPraise;
    public boolean isConcern;
    public int concernNumber_format;
    public String expand;
    public int verifyStatus;
    public int belongPlatformFlag;
    public int hitCount_format;
    public int replayNumber_format;
    public List<?> politicstaskDtoList;
    public List<?> audioMap;
    public List<?> interactionReplyDtoList;
    /**
     * The single embedded reply stays null when the data carries no such object, so callers must
     * check it before reading its fields.
     */
    public HotInteractionreplyBean hotInteractionreply;
    public List<?> interactionprocessList;
    public List<?> interactioninfoImageList;
    public List<?> interactioninfoVideoList;
    public List<?> interactioninfoAudioList;

    /**
     * Width and height arrive as strings and must be parsed before they are used as numbers for
     * layout.
     */
    public static class ImgMapBeanX {

        public String width;
        public String url;
        public String height;
    }

    /**
     * A reply record nested in the item. It repeats many item fields and adds the replied-to
     * target through replyedId, replyedNickName, replyedType and replyedAvatar.
     */
    public static class HotInteractionreplyBean {

        public int id;
        public int commentCount;
        public String avatar;
        public String nickName;
        public String title;
        public String textContent;
        public String content;
        public String specialContent;
        public String firstMaterial;
        public String images;
        public int imageCount;
        public int videoCount;
        public String modifyUser;
        public List<?> imageUrls;
        public String pushTime_format;
        public boolean isPraise;
        public boolean isConcern;
        public int publishStatus;
        public int parentId;
        public int status;
        public int praiseCount;
        public int hitCount_format;
        public int concernNumber_format;
        public String htmlContent;
        public int readCount;
        public String modifyTime_format;
        public String interactionInfoVideoUrl;
        public String interactionInfoAudioUrl;
        public String questionTitle;
        public int interactionId;
        public int audioCount;
        /**
         * relaId is a String here but an int in AnswerDetailEntity and ZhiHuEntity.
         */
        public String relaId;
        public String pushTime;
        public String createTime;
        public int praiseCount_format;
        public int commentCount_format;
        public String createTime_format;
        public int replayNumber_format;
        public String replyedId;
        public String replyedNickName;
        public int replyedType;
        /**
         * Gson reads the JSON key type into typeX, so the reply's own type is kept under the name
         * typeX.
         */
        @SerializedName("type")
        public int typeX;
        public String modifyTime;
        public List<?> interactionReplyDtoList;
        public List<?> interactioninfoVideoList;
        public List<?> interactioninfoAudioList;
        public String replyedAvatar;
        public int surplusReplyCount;
        public List<?> imageDtos;
        public int userType;
        public List<AudioMapBean> audioMap;
        public List<VideoMapBean> videoMap;
        public List<ImgMapBean> imgMap;


        /**
         * Audio and video entries share the same shape: an img string plus a url.
         */
        public static class AudioMapBean {

            public String img;
            public String url;
        }

        public static class VideoMapBean {

            public String img;
            public String url;
        }

        public static class ImgMapBean {

            public String width;
            public String url;
            public String height;
        }
    }
}
