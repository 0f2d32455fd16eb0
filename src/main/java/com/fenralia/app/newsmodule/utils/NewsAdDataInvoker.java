/*
 * Requests news ads and turns their JSON reply into a model. The constructor wraps the caller's
 * callback in a BaseDataReciverHandler and stores it in the inherited dataReciver field. The
 * nested NewsAdDataReciver reads the return code, description and total time with org.json. It
 * then hands the nested data array to fastjson, which builds one NewsAdvItemX bean per element.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsAdDataInvoker extends BaseDataInvoker {

    public NewsAdDataInvoker(DataInvokeCallBack<NewsAdDataReciver> back) {
        this.dataReciver = new BaseDataReciverHandler(back);
    }

    public void getNewsAd(String location, String appId, String tag, long extendId) {

    }


    public static class NewsAdDataReciver implements IJsonParsable {
        public int returnCode;
        public String returnDesc;//错误描述
        public List<NewsAdvItemX> list;//返回数据
        public int totaltime;

        @Override
        public void readFromJson(JSONObject jsonObject) {

            returnCode = jsonObject.optInt("returnCode");
            returnDesc = jsonObject.optString("returnDesc");
            // returnData is optional. When it is absent, totaltime keeps its default 0 and list
            // stays null.
            JSONObject dataObj = jsonObject.optJSONObject("returnData");
            if (dataObj != null) {
                totaltime = dataObj.optInt("totaltime", 0);
                JSONArray dataArr = dataObj.optJSONArray("data");
                // A missing or empty data array leaves list null rather than empty, so readers
                // must null-check it.
                if (dataArr != null && dataArr.length() > 0) {
                    // String concatenation turns the org.json array into its JSON text, which
                    // fastjson then parses into NewsAdvItemX objects.
                    String string = dataArr + "";
                    list = com.alibaba.fastjson.JSONArray.parseArray(string, NewsAdvItemX.class);
                }
            }
        }

        @Override
        public void responseHeader(Header[] header) {

        }

        /**
         * A plain bean whose no-argument constructor and setters let fastjson fill appstore, href,
         * src and type from the matching JSON keys.
         */
        public static class NewsAdvItemX {
            private int appstore;
            private String href;
            private String src;
            private int type;

            public NewsAdvItemX() {
            }

            public NewsAdvItemX(int appstore, String href, String src, int type) {
                this.appstore = appstore;
                this.href = href;
                this.src = src;
                this.type = type;
            }

            public int getAppstore() {
                return appstore;
            }

            public void setAppstore(int appstore) {
                this.appstore = appstore;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
