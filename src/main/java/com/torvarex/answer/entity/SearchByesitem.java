/*
 * One search hit with identifiers, title, author, dates and counts, plus separate title and
 * content strings held in HightLightBean.
 */
package com.torvarex.answer.entity;

import java.util.List;

public class SearchByesitem {
    public int appId;
    public int catalogType;
    public String author;
    public int statu;
    public HightLightBean hightLight;
    public int catalogId;
    public int commentFlag;
    public int image_counts;
    public int type;
    /**
     * docId is long, the only wide integer in this class.
     */
    public long docId;
    public List<?> tags;
    public String logo;
    public List<?> labelImage;
    public List<?> labelVideo;
    public int virtualHitCount;
    public List<?> labelAudio;
    public String createTime;
    public List<?> labelText;
    public List<?> esLabelVo;
    public String title;
    public List<?> auditAudio;
    public List<?> auditImage;
    public String referName;
    public String publishDate;
    public String publishdate_format;
    public int commentCount;
    /**
     * Both hit counts start at 0 explicitly, which is the value Java already gives int fields.
     */
    public int hitCount_format = 0;
    public int hitCount = 0;
    public List<?> keyWord;
    public String url;
    public List<?> auditText;
    public List<?> auditVideo;

    /**
     * Holds its own title and content, kept apart from the outer title field.
     */
    public static class HightLightBean {

        public String title;
        public String content;
    }
}
