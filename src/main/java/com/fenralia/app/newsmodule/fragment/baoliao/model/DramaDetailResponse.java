/*
 * Holds a drama detail reply as a tree of plain beans with public fields and no logic. The reply's
 * data item carries the article's counters, links and flags. Its seriesDto describes the series,
 * the series holds an ordered program list, and each program holds its own list of media files.
 * Screens walk this tree by reading the fields directly. Only the program level adds client-side
 * state, a selection flag. Every other field is reply data.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.BaseBeen;

import java.util.List;

/**
 * Adds the detail item to the common reply fields inherited from BaseBeen.
 */
public class DramaDetailResponse extends BaseBeen {

    /**
     * Starts null, so readers must handle a reply whose data was never set.
     */
    public DramaDetailBean data;


    /**
     * The detail item: counters such as hitCount and shareCount default to 0 and the text fields
     * default to null when not set.
     */
    public static class DramaDetailBean {

        public int id;
        public int siteId;
        public int catalogId;
        public String appCustomParams;
        public String title;
        public String logo;
        public String url;
        public String author;
        public int hitCount;
        public int favorCount;
        public int shareCount;
        public int commentCount;
        public String type;
        public int referType;
        public String referTarget;
        public String publishFlag;
        public String commentFlag;
        public String prop3;
        public int articleResourceId;
        public int referSourceId;
        public String payType;
        public int goodViewCount;
        public int badViewCount;
        public int virtualHitCount;
        public int uvCount;
        /**
         * Null when the item has no series attached; holds the program list when present.
         */
        public SeriesDtoBean seriesDto;


        /**
         * Series description, including display names, logos, credits, counts and the ordered
         * program list.
         */
        public static class SeriesDtoBean {

            public int id;
            public int siteId;
            public String itemType;
            public String name;
            public String smallName;
            public String englishName;
            public String aliasName;
            public String logo;
            public String erectLogo;
            public String logoFlag;
            public String kind;
            public String compere;
            public String originalCountry;
            public String writerDisplay;
            public String keyWords;
            public int programLength;
            public String releaseYear;
            public String guests;
            public int updatedMax;
            public String description;
            public String introduction;
            public String language;
            public int score;
            public String subTitle;
            public String shootTime;
            public String actorDisplay;
            public String type;
            public int volumnCount;
            public int playCount;
            /**
             * Kept in the order received; null until set.
             */
            public List<ProgramListBean> programList;

            /**
             * One program of the series, with its order number, duration and the media files that
             * belong to it.
             */
            public static class ProgramListBean {

                public int id;
                public int siteId;
                public int relaid;
                public String name;
                public String logo;
                public String logoFlag;
                public int orderNumber;
                public int duration;
                public String keyWords;
                public String description;
                public String language;
                public String releaseYear;
                public String actorDisplay;
                public String writerDisplay;
                /**
                 * Null until set; each entry is one media file of this program.
                 */
                public List<MovieListBean> movieList;


                /**
                 * Client-side selection flag, not filled from reply data; it is the only field in
                 * the whole tree with an initializer, so every new program starts unselected.
                 */
                public boolean isSelected=false;


                /**
                 * One media file with its format, size and address fields; numeric fields default
                 * to 0 and text fields to null when not set.
                 */
                public static class MovieListBean {

                    public int id;
                    public int relaid;
                    public String name;
                    public String type;
                    public String bitRateType;
                    public String resolution;
                    public int duration;
                    public int fileSize;
                    public String fileUrl;
                    public String systemLayer;
                    public String hostUrl;
                    public String sourceId;
                    public String sourceType;
                    public String cdnConfigEncrypt;
                    public int mediaMode;
                }
            }
        }
    }

}
