/*
 * Response listing sub-departments: data.meta holds them as Department objects, and data or meta
 * is null when the JSON lacks them.
 */
package com.zc.ccmode;

import java.util.List;

/**
 * 下级部门列表的返回
 */
public class DepartmentResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<Department> meta;

        public List<Department> getMeta() {
            return meta;
        }

        public void setMeta(List<Department> meta) {
            this.meta = meta;
        }
    }
}
