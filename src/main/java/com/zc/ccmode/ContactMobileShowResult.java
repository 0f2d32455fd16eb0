/*
 * Response to setting phone visibility: data.meta carries the server's reply as a plain string,
 * and data is null when missing.
 */
package com.zc.ccmode;

/**
 * 设置电话是否对他人可见的返回
 */
public class ContactMobileShowResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String meta;

        public String getMeta() {
            return meta;
        }

        public void setMeta(String meta) {
            this.meta = meta;
        }
    }
}
