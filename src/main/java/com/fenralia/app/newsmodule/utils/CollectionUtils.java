/*
 * Stores a user's favourite articles and the device's read-article history in the local database
 * through xUtils DbUtils. Favourites live in one CollectionData row per user id, whose articleData
 * holds the whole list as a fastjson array. Every add or remove therefore reads that row, parses
 * it, edits the list and writes the whole array back. Read history keeps one ReadNewsItem row per
 * article id, with the article serialised as JSON. A static cached list answers read lookups, and
 * the add and delete methods reload it after writing. Database errors are caught and printed
 * rather than thrown to callers.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectionUtils {

    /**
     * Filled lazily by getReadItem and reloaded by addReadRecord and deleteReadRecord, so rows
     * written by other means stay invisible to lookups until one of those reloads.
     */
    protected static List<ReadNewsItem> UserReadNewsItems; //  用户阅读信息列表

    private CollectionUtils() {
    }

    /***
     * 添加收藏新闻
     */
    public static void addCollectionNewsItem(Context context, String userId, ArticleItem newsItem) {
        DbUtils dbUtils = DbUtils.create(context);
        CollectionData cData = null;
        try {
            // A failed lookup leaves cData null, and the method then treats the user as having no
            // favourites yet and builds a new row.
            cData = dbUtils.findById(CollectionData.class, userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List<ArticleItem> newsList = null;

        if (cData == null || TextUtils.isEmpty(cData.articleData)) {
            newsList = new ArrayList<>();
        } else {
            // parseArray may yield null, and that case falls back to an empty list below.
            newsList = JSONArray.parseArray(cData.articleData, ArticleItem.class);
            if (newsList != null) {
                for (ArticleItem item : newsList) {
                    // Duplicates are matched by article id (by url for articles without an id),
                    // and a match shows a toast and stops without writing.
                    if (newsItem.getId() == item.getId() && (newsItem.getId() != 0 || TextUtils.equals(newsItem.getUrl(), item.getUrl()))) {
                        // 已经收藏过，不做任何处理直接返回
                        Toast.makeText(context, R.string.had_collected, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } else {
                newsList = new ArrayList<>();
            }
        }

        // Taken before cData is replaced, because an existing row is updated while a newly built
        // one must be inserted.
        boolean isHaveExsit = cData != null;
        if (cData == null) {
            cData = new CollectionData();
            cData.userID = userId;
        }

        try {
            newsList.add(newsItem);
            // The new item goes at the end, and the entire list is reserialised, so each add
            // rewrites the whole favourites array.
            cData.articleData = JSONArray.toJSONString(newsList);
            if (isHaveExsit) {
                dbUtils.saveOrUpdate(cData);
            } else {
                // A new row is inserted with saveBindingId, keyed by the userID set above.
                dbUtils.saveBindingId(cData);
            }
            Toast.makeText(context, R.string.collection_success, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.collection_failed, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * 删除取消收藏
     */
    public static void deleteCollectionNewsItem(Context context, String userId, ArticleItem newsItem) {
        DbUtils dbUtils = DbUtils.create(context);
        CollectionData cData = null;
        try {
            cData = dbUtils.findById(CollectionData.class, userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List<ArticleItem> newsList = null;

        // With no stored row or an empty array there is nothing to remove, and control goes
        // straight to the final toast.
        if (cData == null || TextUtils.isEmpty(cData.articleData)) {

        } else {
            newsList = JSONArray.parseArray(cData.articleData, ArticleItem.class);
            if (newsList != null) {
                for (ArticleItem item : newsList) {
                    if (newsItem.getId() == item.getId() && (newsItem.getId() != 0 || TextUtils.equals(newsItem.getUrl(), item.getUrl()))) {
                        // 已经收藏过，移除即可
                        try {
                            // The break right after this removal stops the for-each, so its
                            // iterator is never advanced over the changed list.
                            newsList.remove(item);
                            cData.articleData = JSONArray.toJSONString(newsList);
                            dbUtils.saveOrUpdate(cData);
                            Toast.makeText(context, R.string.collection_cancel, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed write returns here, so no toast is shown.
                            return;
                        }
                        break;
                    }
                }
            }
        }
        Toast.makeText(context, R.string.collection_cancel, Toast.LENGTH_SHORT).show();
    }


    /***
     * 获取收藏列表
     */
    public static List<ArticleItem> getCollectionNewsList(Context context, String userId) {
        DbUtils dbUtils = DbUtils.create(context);
        // One shared ShowSwitch is attached to every returned item, turning on comment and
        // publish-date display for the favourites list.
        ShowSwitch showSwitch = new ShowSwitch();

        showSwitch.allowShowComment = true;
        showSwitch.allowShowPublishDate = true;

        List<ArticleItem> newsList = null;
        try {
            CollectionData cData = null;
            cData = dbUtils.findById(CollectionData.class, userId);

            if (cData != null && !TextUtils.isEmpty(cData.articleData)) {
                newsList = JSONArray.parseArray(cData.articleData, ArticleItem.class);

                for (ArticleItem item : newsList) {
                    // Every returned item is marked with isComment "1", whatever was stored.
                    item.setIsComment("1");
                    item.mShowSwitch = showSwitch;
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The result is never null: a missing row, empty data or a caught exception before parsing
        // all give an empty list.
        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        return newsList;
    }

    /**
     * 判断一条新闻是否已经添加过收藏
     */
    public static boolean hadCollectionNewsItem(Context context, String userId, ArticleItem newsItem) {

        DbUtils dbUtils = DbUtils.create(context);
        CollectionData cData = null;
        try {
            cData = dbUtils.findById(CollectionData.class, userId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        List<ArticleItem> newsList = null;

        if (cData == null || TextUtils.isEmpty(cData.articleData)) {
            return false;
        }

        newsList = JSONArray.parseArray(cData.articleData, ArticleItem.class);
        if (newsList != null) {
            for (ArticleItem item : newsList) {
                // Same match rule as addCollectionNewsItem: equal ids, and for id 0 equal urls as
                // well.
                if (newsItem.getId() == item.getId() && (newsItem.getId() != 0 || TextUtils.equals(newsItem.getUrl(), item.getUrl()))) {
                    // 已经收藏过
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 删除阅读记录，并刷新缓存
     */
    public static void deleteReadRecord(Context context, ArticleItem articleItem) {
        // Ids of 0 or below return at once, without touching the database or refreshing the cache.
        if (articleItem.getId() <= 0) {
            // articleID 无效
            return;
        }

        DbUtils dbUtils = DbUtils.create(context);
        try {
            List<ReadNewsItem> readNewsItems = dbUtils.findAll(ReadNewsItem.class);

            for (ReadNewsItem rnItem : readNewsItems) {
                // newsId holds the article id as a decimal string, so id 42 matches a row whose
                // newsId is "42"; only the first match is deleted.
                if (("" + articleItem.getId()).equals(rnItem.newsId)) {
                    dbUtils.deleteById(ReadNewsItem.class, articleItem.getId());
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Reloaded in finally, so the cache mirrors the database even when the scan or delete
            // threw.
            UserReadNewsItems = getReadNewsItems(context);  // 更新到缓存
        }
    }


    /***
     * 添加阅读列表
     */
    public static void addReadRecord(Context context, ArticleItem articleItem) {
        addReadRecord(context, articleItem, false);
    }


    /**
     * With isForce an existing record is deleted and then inserted again; without it the existing
     * record is rewritten with saveOrUpdate. Either way the current article content is stored.
     */
    public static void addReadRecord(Context context, ArticleItem articleItem, boolean isForce) {
        if (articleItem.getId() <= 0) {
            // articleID 无效
            return;
        }

        DbUtils dbUtils = DbUtils.create(context);

        boolean isHadExsit = false;
        try {
            List<ReadNewsItem> readNewsItems = dbUtils.findAll(ReadNewsItem.class);

            for (ReadNewsItem rnItem : readNewsItems) {
                if (("" + articleItem.getId()).equals(rnItem.newsId)) {
                    // 已经添加过了
                    if (isForce) {
                        // 要求强制添加，所以先删除之前的
                        try {
                            dbUtils.deleteById(ReadNewsItem.class, articleItem.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the forced delete fails, the row is treated as still present and
                            // is overwritten with saveOrUpdate instead of inserted.
                            isHadExsit = true;
                        }
                    } else {
                        isHadExsit = true;
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs in finally, so the write is attempted even when findAll threw; then isHadExsit
            // is still false and a plain save is tried.
            ReadNewsItem newItem = new ReadNewsItem();
            newItem.newsId = "" + articleItem.getId();
            // The whole ArticleItem is stored as JSON so the record can be read back without the
            // server.
            newItem.newsContent = JSONObject.toJSONString(articleItem);

            try {
                if (!isHadExsit) {
                    dbUtils.save(newItem);  // 不存在已存在的数据才insert
                } else {
                    dbUtils.saveOrUpdate(newItem);
                }
                // The cache is reloaded only after a successful write.
                UserReadNewsItems = getReadNewsItems(context);  // 更新到缓存
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Reads all rows straight from the database, bypassing the cache, and returns an empty list
     * instead of null.
     */
    public static List<ReadNewsItem> getReadNewsItems(Context context) {
        DbUtils dbUtils = DbUtils.create(context);
        try {
            List<ReadNewsItem> readNewsItems = dbUtils.findAll(ReadNewsItem.class);
            if (readNewsItems != null) {
                return readNewsItems;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * 判断newsId 为article Id
     */
    public static boolean hadRead(Context context, ArticleItem articleItem) {
        // Only id 0 counts as unread here; negative ids still go to the cache lookup.
        if (articleItem.getId() == 0) {
            return false;
        }

        ReadNewsItem item = getReadItem(context, articleItem);
        return item != null;
    }


    public static ReadNewsItem getReadItem(Context context, ArticleItem articleItem) {
        if (articleItem.getId() == 0) {
            return null;
        }

        // Loaded once on first use; an empty table gives an empty list rather than null, so later
        // calls don't query again.
        if (UserReadNewsItems == null) {
            UserReadNewsItems = getReadNewsItems(context);
        }

        try {
            for (ReadNewsItem rnItem : UserReadNewsItems) {
                if (("" + articleItem.getId()).equals(rnItem.newsId)) {
                    // 已经添加过了
                    return rnItem;
                }
            }
        } catch (
                Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }


    /**
     * 用来存收藏的主体
     */
    public static class CollectionData {
        /**
         * userID is the primary key, so each user has at most one favourites row.
         */
        @Id
        public String userID;
        public String articleData;  // 收藏记录的文章数组

    }

    public static class ReadNewsItem {
        /**
         * newsId is the primary key, giving one read record per article.
         */
        @Id
        public String newsId;
        public String newsContent;
    }


}
