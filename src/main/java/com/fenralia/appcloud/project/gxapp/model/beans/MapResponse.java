/*
 * Reads the map tab's article list: MapResponse wraps ReturnDataBean, which holds a list of
 * ArticleListBean. Only the article is Parcelable, so a single article can travel in an Intent or
 * Bundle while the wrappers cannot. Parcelling writes every field in a fixed order, including the
 * nested SpiderUser, and the Parcel constructor reads them back in that same order.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of the CMS article list shown by the map tab: returnData holds the articles.
 */
public class MapResponse {

    private ReturnDataBean returnData;

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    public static class ReturnDataBean {
        /**
         * Kept by reference; null when unset.
         */
        private List<ArticleListBean> articleList;

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }

        /**
         * An article of the list.
         */
        public static class ArticleListBean implements Parcelable {
            private int id;
            private String title;
            private String url;
            private String logo;
            private int type;
            private String summary;
            private String prop4;
            private int hitCount;
            private String referName;
            private String publishDate;
            private SpiderUser spider_user;

            /**
             * No-argument constructor, needed besides the Parcel one for making an article
             * directly.
             */
            public ArticleListBean() {
            }

            /**
             * Reads in exactly the order writeToParcel writes: int, three strings, int, two
             * strings, int, two strings, then the author. Swapping title and url on one side only
             * would silently swap their values, since both are strings; moving an int past a
             * string would garble every later field.
             */
            protected ArticleListBean(Parcel in) {
                id = in.readInt();
                title = in.readString();
                url = in.readString();
                logo = in.readString();
                type = in.readInt();
                summary = in.readString();
                prop4 = in.readString();
                hitCount = in.readInt();
                referName = in.readString();
                publishDate = in.readString();
                // Passes SpiderUser's class loader so the nested author can be rebuilt; a null
                // author written by writeParcelable reads back as null.
                spider_user = in.readParcelable(SpiderUser.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Any new field must be added here and in the Parcel constructor at the same
                // place.
                dest.writeInt(id);
                dest.writeString(title);
                dest.writeString(url);
                dest.writeString(logo);
                dest.writeInt(type);
                dest.writeString(summary);
                dest.writeString(prop4);
                dest.writeInt(hitCount);
                dest.writeString(referName);
                dest.writeString(publishDate);
                // writeParcelable stores the author's class name and then calls its writeToParcel;
                // flags are passed on unchanged.
                dest.writeParcelable(spider_user, flags);
            }

            @Override
            public int describeContents() {
                // 0: no file descriptors are parcelled.
                return 0;
            }

            /**
             * Used by Parcel and Intent reads to rebuild an article; it must stay public static
             * final and named CREATOR.
             */
            public static final Creator<ArticleListBean> CREATOR = new Creator<ArticleListBean>() {
                @Override
                public ArticleListBean createFromParcel(Parcel in) {
                    return new ArticleListBean(in);
                }

                @Override
                public ArticleListBean[] newArray(int size) {
                    // A fresh array of nulls, for parcelled arrays of articles.
                    return new ArticleListBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getProp4() {
                return prop4;
            }

            public void setProp4(String prop4) {
                this.prop4 = prop4;
            }

            public int getHitCount() {
                return hitCount;
            }

            public void setHitCount(int hitCount) {
                this.hitCount = hitCount;
            }

            public String getReferName() {
                return referName;
            }

            public void setReferName(String referName) {
                this.referName = referName;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public SpiderUser getSpider_user() {
                return spider_user;
            }

            public void setSpider_user(SpiderUser spider_user) {
                this.spider_user = spider_user;
            }
        }
    }
}
