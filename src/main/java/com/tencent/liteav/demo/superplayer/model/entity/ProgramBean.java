/*
 * Plain mutable data holder for a program and its list of movie entries; it has no methods, so
 * every field is read and written directly.
 */
package com.tencent.liteav.demo.superplayer.model.entity;

import java.util.List;

/**
 * <p>描述：电视台的节目列表的bean</p>
 */
public class ProgramBean {

    /**
     * Starts as false; nothing in this class changes it.
     */
    public boolean isSelected = false;
    public int id;
    public int relaid;
    public int siteId;
    public String name;
    public String language;
    public String description;
    public String actorDisplay;
    public String writerDisplay;
    public String keyWords;
    public String logo;
    public String releaseYear;
    public String logoFlag;
    public int duration;
    public int orderNumber;
    /**
     * Stays null until assigned, since it has no initializer.
     */
    public List<MovieListBean> movieList;

    /**
     * Static nested, so entries can be created without a ProgramBean instance.
     */
    public static class MovieListBean {

        public int id;
        public int relaid;
        public int mediaMode;
        public String name;
        public String type;
        public String sourceId;
        public String hostUrl;
        public String sourceType;
        public String resolution;
        public int fileSize;
        public int duration;
        public String systemLayer;
        public String bitRateType;
    }
}
