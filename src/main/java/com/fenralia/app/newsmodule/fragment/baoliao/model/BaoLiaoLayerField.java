/*
 * Parses a tip-off form configuration JSON object into flags saying which fields must be filled
 * in, a preselected catalog id, and an optional statement block with a title, text and on/off
 * switch. Callers build it only through parseMeta and then read the public flags and getters.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

import org.json.JSONObject;

public class BaoLiaoLayerField {

    public boolean contentIsMust;//爆料详情
    public boolean locationMust;//爆料地点
    public boolean phoneMust;//联系电话是否必填
    public boolean realNameMust;//真实姓名是否必须填
    boolean lanMuMust;//栏目是否必填
    String select_catalog_id;
    /**
     * Never null after parseMeta, even when the JSON has no statement object.
     */
    private Statement statement;


    /**
     * Title, text and switch of the statement; when the JSON has no statement, title and content
     * stay null and require stays false.
     */
    public static class Statement {
        private String content;
        private String title;
        private boolean require = false;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public boolean isRequire() {
            return require;
        }
    }

    public Statement getStatement() {
        return statement;
    }

    /**
     * Each flag is true only when its object's required value is exactly 1, so 0, 2 or a missing
     * value give false. The content, location, phone, realname and catalogid objects must all be
     * present, because each optJSONObject result is used without a null check.
     */
    public static BaoLiaoLayerField parseMeta(JSONObject j) {
        BaoLiaoLayerField baoLiaoLayer = new BaoLiaoLayerField();

        JSONObject jsonObjectContent = j.optJSONObject("content");
        baoLiaoLayer.contentIsMust = jsonObjectContent.optInt("required", 0) == 1;

        JSONObject jsonObjectLocation = j.optJSONObject("location");
        baoLiaoLayer.locationMust = jsonObjectLocation.optInt("required", 0) == 1;

        JSONObject jsonObjectPhone = j.optJSONObject("phone");
        baoLiaoLayer.phoneMust = jsonObjectPhone.optInt("required", 0) == 1;

        JSONObject jsonObjectRealName = j.optJSONObject("realname");
        baoLiaoLayer.realNameMust = jsonObjectRealName.optInt("required", 0) == 1;


        JSONObject jsonObjectCatalog = j.optJSONObject("catalogid");
        baoLiaoLayer.lanMuMust = jsonObjectCatalog.optInt("required", 0) == 1;
        // Empty string when the key is absent.
        baoLiaoLayer.select_catalog_id = j.optString("select_catalog_id", "");

        baoLiaoLayer.statement = new Statement();
        JSONObject statement = j.optJSONObject("statement");
        if (statement != null) {
            baoLiaoLayer.statement.content = statement.optString("content");
            baoLiaoLayer.statement.title = statement.optString("title");
            // A switch of 1 turns the statement on; any other number, or no switch key, leaves it
            // off.
            baoLiaoLayer.statement.require = statement.optInt("switch", 0) == 1;
        }

        return baoLiaoLayer;
    }

    public boolean isLanMuMust() {
        return lanMuMust;
    }

    public String getSelect_catalog_id() {
        return select_catalog_id;
    }
}
