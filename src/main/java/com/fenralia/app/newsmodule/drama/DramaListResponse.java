/*
 * Plain data holder for a paged list of album episodes. DramaList carries the paging figures and
 * one PageRecordsBean per record, and each record nests its custom movie and style details. No
 * code here reads or checks the values, so any field left unset keeps its Java default of null, 0
 * or false.
 */
package com.fenralia.app.newsmodule.drama;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.BaseBeen;

import java.util.List;

/**
 * 专辑剧集列表
 */
public class DramaListResponse extends BaseBeen {

    /**
     * Null until filled. Every paging field and record is reached through it.
     */
    public DramaList data;

    public static class DramaList {

        /**
         * Paging figures are stored as given and not checked against each other or against the
         * size of pageRecords.
         */
        public int pageCount;
        public int currentPage;
        public boolean hasNextPage;
        public int totalRecords;
        public boolean onlyOnePage;
        public int startRecord;
        public boolean hasPreviousPage;
        public int pageSize;
        public String orderField;
        public String orderDirection;
        /**
         * Records of the current page only. It may be null when nothing filled it.
         */
        public List<PageRecordsBean> pageRecords;

        public static class PageRecordsBean {

            public int status;
            public String logo;
            public String appid;
            public String addUser;
            public int siteId;
            public int catalogId;
            public String addTime;
            public String url;
            public String authorAvator;
            public String title;
            public String appCustom;
            /**
             * Structured form kept next to the raw appCustom string. The two fields are
             * independent and not synced by this class.
             */
            public AppCustomParamsBean appCustomParams;
            public String author;
            public long id;
            public String summary;
            /**
             * Typed as Object, so callers must inspect or cast it before use.
             */
            public Object liveSeat;
            public String prop4;
            public String pushLivePath;
            /**
             * Element type is left open, so each entry needs a cast by the caller.
             */
            public List<?> mediaInfo;

            public String authorIntro;
            public String publishDate;
            public String topFlag;
            public int commentCount;
            public int hitCount;
            public int favorCount;
            public int goodViewCount;
            public int badViewCount;
            public int referType;
            public String type;
            public int referSourceId;
            public String commentFlag;
            public String redirectUrl;
            public int authorId;
            public int uvCount;
            public int virtualHitCount;

            public static class AppCustomParamsBean {
                /**
                 * Either nested object may be null when the record carries no such section.
                 */
                public MovieBean movie;
                public CustomStyleBean customStyle;

                public static class MovieBean {

                    public String itemType;
                    public String lastupdate;
                    public int runtime;
                    public String levelLogo;
                    public String introduction;
                    public String verticalLogo;
                    public String year;
                    public String country;
                    /**
                     * Spelling kept as declared. Whatever fills this bean must use the same field
                     * name.
                     */
                    public int totleCount;
                    public String languages;
                    public String aliasName;
                    public String recommendclass;
                    public String AppCustomParams;
                    public int wordNumber;
                }

                public static class CustomStyleBean {

                    /**
                     * Element type is left open, like mediaInfo, so entries need a cast.
                     */
                    public List<?> imgPath;
                    public String type;
                }
            }
        }
    }
}
