/*
 * Models one reply in a reply list for a multi-type recycler adapter. getItemType returns
 * replyType, which starts as TYPE_TEXT and is separate from the type field filled from the data.
 * Besides reply content and counts, it carries typed image, video and audio maps and a nested
 * InteractionBean record.
 */
package com.torvarex.answer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AnswerListEntity implements MultiItemEntity {

    /**
     * These codes number text as 1, unlike AnswerEntity where 1 means a question, so the two sets
     * are not interchangeable.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_VIDEO = 3;


    /**
     * Only replyType drives getItemType. Nothing in this class sets it from type or from the media
     * maps, so it stays TYPE_TEXT unless calling code assigns it.
     */
    public int replyType = TYPE_TEXT;


    public int id;
    public int interactionId;
    public String relaId;
    public String title;
    public String textContent;
    public String specialContent;
    public String firstMaterial;
    public String images;
    public int imageCount;
    public int videoCount;
    public String modifyUser;
    public String pushTime;
    public int publishStatus;
    public String createTime;
    public int audioCount;
    public boolean isPraise;
    public boolean isConcern;
    public String interactionInfoVideoUrl;
    public String interactionInfoAudioUrl;
    public String modifyTime;
    public String questionTitle;
    public int surplusReplyCount;
    public int parentId;
    public int status;
    public String replyedId;
    public String replyedNickName;
    public int replyedType;
    /**
     * type is a plain data field and has no effect on the view type.
     */
    public int type;
    public String content;
    public String createTime_format;
    public String modifyTime_format;
    public String avatar;
    public String replyedAvatar;
    public int concernNumber_format;
    public int hitCount_format;
    public int praiseCount;
    public int praiseCount_format;
    public int commentCount;
    public int commentCount_format;
    /**
     * replayNumber_format is a String, while the count _format fields around it are int.
     */
    public String replayNumber_format;
    public String pushTime_format;
    public int userType;
    public String nickName;
    public String htmlContent;
    public List<?> interactionReplyDtoList;
    public List<?> imageUrls;
    public List<?> imageDtos;
    public List<ImgMapBean> imgMap;
    public List<VideoMapBean> videoMap;
    public List<AudioMapBean> audioMap;
    public List<?> interactioninfoVideoList;
    public List<?> interactioninfoAudioList;
    /**
     * Nested interaction record carried with the reply; it stays null if the data has none.
     */
    public InteractionBean interaction;
    public int readCount;

    @Override
    public int getItemType() {
        return replyType;
    }

    /**
     * Width and height are strings and need parsing before numeric use.
     */
    public static class ImgMapBean {
        public String width;
        public String url;
        public String height;

    }

    public static class VideoMapBean {

        public String img;
        public String url;
    }

    public static class AudioMapBean {

        public String img;
        public String url;
    }

    /**
     * In this interaction record, pushTime, replyTime and topFlag are typed Object, although
     * pushTime is a String in AnswerListEntity itself.
     */
    public static class InteractionBean {

        public int id;
        public int userId;
        public String title;
        public String content;
        public int type;
        public String address;
        public int hitCount;
        public int virtualHitCount;
        public int commentCount;
        public int praiseCount;
        public Object replyTime;
        public Object pushTime;
        public int status;
        public int rejectedFlag;
        public String createTime;
        public String modifyTime;
        public String modifyUser;
        public int siteId;
        /**
         * orderFlag is long here, as it is in AnswerEntity.
         */
        public long orderFlag;
        public String images;
        public String avatar;
        public Object topFlag;
        public String realyName;
        public int cardinalNumber;
        public int userType;
        public String nickName;
        public String mobile;
        public String specialContent;
        public int innerType;
        public int score;
        public int groupId;
        public String expand;
        public int belongPlatformFlag;
        public int verifyStatus;
        public int allowConnection;
        public int operationStatus;
    }
}
