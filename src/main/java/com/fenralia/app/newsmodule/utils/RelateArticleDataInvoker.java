/*
 * Loads related articles for one news id. The constructor wraps the caller's callback in a
 * BaseDataReciverHandler, and the request passes a new RelateArticleDataReciver for DataInvokeUtil
 * to fill. That receiver reads a state flag, paging info and an article array. fastjson maps each
 * array element onto an ArticleItem.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelateArticleDataInvoker extends BaseDataInvoker {

    public RelateArticleDataInvoker(DataInvokeCallBack<RelateArticleDataReciver> back) {
        dataReciver = new BaseDataReciverHandler(back);

    }

    //相关新闻
    public void getArticleListById(String news_id, int type, int version) {

        DataInvokeUtil.getRelateArticleListById(news_id, type, version, dataReciver, new RelateArticleDataReciver());
    }

    public static class RelateArticleDataReciver implements IJsonParsable{
        public boolean state;
        public Page page;
        public List<ArticleItem> listArticles;

        @Override
        public void readFromJson(JSONObject jsonObj) throws JSONException {
            state = jsonObj.optBoolean("state");
            if(!state){
                return;
            }
            JSONObject dataObj = jsonObj.getJSONObject("data");
            if(dataObj == null){
                return;
            }
            JSONObject pageObj = dataObj.getJSONObject("paging");
            // currentPage and perPage stay strings, while lastPage and total are ints. A missing
            // key gives an empty string or 0.
            page = new Page(pageObj.optString("currentPage"),pageObj.optInt("lastPage"),pageObj.optString("perPage"),pageObj.optInt("total"));
            JSONArray arr = dataObj.getJSONArray("meta");
            // An empty meta array leaves listArticles null rather than an empty list.
            if(arr != null  && arr.length() != 0){
                String strData = arr+"";
                listArticles = com.alibaba.fastjson.JSONArray.parseArray(strData,ArticleItem.class);
            }
        }

        @Override
        public void responseHeader(Header[] header) {

        }

        /**
         * A paging snapshot built from the paging object. The no-argument constructor and setters
         * also allow bean-style creation.
         */
        public static class Page{
            private String currentPage;
            private int lastPage;
            private String perPage;
            private int total;

            public Page(String currentPage, int lastPage, String perPage, int total) {
                this.currentPage = currentPage;
                this.lastPage = lastPage;
                this.perPage = perPage;
                this.total = total;
            }

            public Page() {
            }

            public String getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(String currentPage) {
                this.currentPage = currentPage;
            }

            public int getLastPage() {
                return lastPage;
            }

            public void setLastPage(int lastPage) {
                this.lastPage = lastPage;
            }

            public String getPerPage() {
                return perPage;
            }

            public void setPerPage(String perPage) {
                this.perPage = perPage;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

    }
}
