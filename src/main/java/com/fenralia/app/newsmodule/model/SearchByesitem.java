/*
 * Public-field holder for one entry of SearchByesItemResult, with no parsing logic of its own. The
 * List<?> fields leave the element type open, so readers must check each element before casting.
 * hitCount and hitCount_format are set to 0 explicitly, the value an int field gets by default
 * anyway.
 */
package com.fenralia.app.newsmodule.model;

import java.util.List;

public class SearchByesitem {

    public long docId;
    public int catalogId;
    public int catalogType;
    public int type;
    public String url;
    public String title;
    public String prop4;
    public int image_counts;
    public String createTime;
    public int statu;
    public String publishDate;
    public long interactionCount;
    public int hitCount_format=0;
    public int hitCount=0;
    public int commentCount;
    public String logo;
    public String ReferTarget;
    public int commentFlag;
    public HightLightBean hightLight;
    public String summary;
    public int virtualHitCount;
    public String author;
    public String publishdate_format;
    public List<?> auditText;
    public List<?> labelText;
    public List<?> labelImage;
    public List<?> tags;
    public List<?> auditImage;
    public List<?> auditVideo;
    public List<?> keyWord;
    public List<?> labelAudio;
    public List<?> esLabelVo;
    public List<?> labelVideo;
    public List<?> auditAudio;
    public int appId;
    public String referName;

    /**
     * Being static, it can be created without an enclosing SearchByesitem, which reflection-based
     * JSON binders need.
     */
    public static class HightLightBean {
        public String content;
        public String title;
    }
}
