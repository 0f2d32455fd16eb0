/*
 * Gson fills this from the spider token reply by matching JSON keys to field names directly, which
 * is why access_token keeps its underscore; Data and Meta mirror the path data.meta.access_token,
 * and any level missing from the reply stays null.
 */
package com.fenralia.app.user.model.token;

/**
 * 稿源（spider）服务换取 access_token 的返回：{"data":{"meta":{"access_token":...}}}
 */
public class SpiderResult {
    private boolean state;
    private Data data;

    public boolean isState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Meta meta;

        public Meta getMeta() {
            return meta;
        }
    }

    public static class Meta {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
