/*
 * Content row for a multi-type recycler adapter whose getItemType returns the type field directly.
 * There is no default constant, so an unset type yields view type 0. The row carries author, text
 * and counts, plus typed image, video and audio maps.
 */
package com.torvarex.answer.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ZhiHuEntity implements MultiItemEntity {


    /**
     * There are no named constants for type; whatever value is assigned becomes the adapter view
     * type.
     */
    public int type;

    public int id;
    public int interactionId;
    /**
     * relaId is an int here, unlike the String relaId in AnswerListEntity.
     */
    public int relaId;
    public String nickName;
    public String avatar;
    public String title;
    public String textContent;
    public String content;
    /**
     * audios and videos are single strings, held alongside the typed audioMap and videoMap lists.
     */
    public String audios;
    public String videos;
    public String pushTime;
    public int publishStatus;
    public String createTime;
    public String modifyTime_format;
    public int replayNumber_format;
    public int hitCount_format;
    public int praiseCount_format;
    public String createTime_format;
    public String pushTime_format;
    public int commentCount;
    public int commentCount_format;
    public int concernNumber_format;
    public int pressCount;
    public String firstMaterial;
    public int verifyStatus;

    public String userName;


    public int userId;
    public String images;
    public String userNickName;


    public List<ImgMapBean> imgMap;
    public List<VideoMapBean> videoMap;
    public List<AudioMapBean> audioMap;

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Width and height arrive as strings.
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

        public String img;   //图标
        public String url;
    }
}
