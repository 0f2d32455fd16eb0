/*
 * Question detail response with its own nesting rather than DataResultModel. It has a top-level
 * boolean state, then ResultBean, which holds a message, an int state, a success flag and the
 * DataBean record. Readers reach the question through result.data, and each level stays null if
 * the data omits it.
 */
package com.torvarex.answer.entity;

import java.util.List;

/**
 * Description: 问题详情
 */

public class QuestionDetailEntity {


    public boolean state;
    public ResultBean result;

    public static class ResultBean {

        public String message;
        /**
         * This state is an int while the outer state is a boolean; success is the boolean flag at
         * this level.
         */
        public int state;
        public DataBean data;
        public boolean success;

        /**
         * Fields of the question itself, close to AnswerEntity's fields. It does not implement
         * MultiItemEntity, so it cannot serve directly as a multi-item adapter row.
         */
        public static class DataBean {

            public int id;
            public int userId;
            public String nickName;
            public String mobile;
            public String title;
            public String content;
            /**
             * A plain data field that does not drive any view type, unlike AnswerEntity's type.
             */
            public int type;
            public String address;
            public int hitCount;
            public int virtualHitCount;
            public int commentCount;
            public int praiseCount;
            /**
             * replyTime, and topFlag further down, are Object, so their shape is left to the
             * runtime data.
             */
            public Object replyTime;
            public String pushTime;
            public int status;
            public int rejectedFlag;
            public String createTime;
            public String modifyTime;
            public String modifyUser;
            public int siteId;
            /**
             * Kept as a long, so order values beyond int range survive.
             */
            public long orderFlag;
            public String images;
            public String avatar;
            public String realyName;
            public int cardinalNumber;
            public int userType;
            public int replayNumber;
            public int concernNumber;
            public String specialContent;
            public int innerType;
            public boolean isPraise;
            public boolean isConcern;
            public int allowConnection;
            public int score;
            public int groupId;
            public String expand;
            public int belongPlatformFlag;
            public String modifyTime_format;
            public int operationStatus;
            public int commentCount_format;
            public int praiseCount_format;
            public int replayNumber_format;
            public int concernNumber_format;
            public String createTime_format;
            public String pushTime_format;
            public int hitCount_format;
            /**
             * hotInteractionreply is Object here, not AnswerEntity's typed
             * HotInteractionreplyBean, so its fields must be extracted by hand.
             */
            public Object hotInteractionreply;
            public String firstMaterial;

            public List<?> videoMap;
            /**
             * Only imgMap has a typed element; the other media lists here stay List<?>.
             */
            public List<ImgMapBean> imgMap;

            public int newId;
            public Object topFlag;
            public int imageCount;
            public int videoCount;
            public int audioCount;
            public int forWardFlag;
            public int verifyStatus;
            public String textContent;


            public List<?> interactionprocessList;
            public List<?> audioMap;
            public List<?> politicstaskDtoList;
            public List<?> interactionReplyDtoList;
            public List<?> interactioninfoImageList;
            public List<?> interactioninfoVideoList;
            public List<?> interactioninfoAudioList;

            /**
             * Width and height are strings and must be parsed for layout.
             */
            public static class ImgMapBean {

                public String width;
                public String url;
                public String height;
            }
        }
    }
}
