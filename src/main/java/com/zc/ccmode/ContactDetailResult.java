/*
 * Gson-shaped wrapper: the contact sits at data.meta, and either level is null when the JSON
 * leaves it out.
 */
package com.zc.ccmode;

/**
 * 按手机号查询联系人详情的返回
 */
public class ContactDetailResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private ContactItem meta;

        public ContactItem getMeta() {
            return meta;
        }

        public void setMeta(ContactItem meta) {
            this.meta = meta;
        }
    }
}
