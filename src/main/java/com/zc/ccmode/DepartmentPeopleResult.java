/*
 * One page of contacts, either a department's members or search results: data.meta holds the page
 * and data.paging tells whether more follow.
 */
package com.zc.ccmode;

import com.lanmelor.details.been.Paging;

import java.util.List;

/**
 * 部门成员或搜索到的联系人，分页返回
 */
public class DepartmentPeopleResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Whether a later page exists.
     */
    public boolean haveMore() {
        // A missing data or paging counts as no further page, so a loader stops rather than asks
        // again. For example, page 2 of 3 gives true and page 3 of 3 gives false.
        Paging paging = data == null ? null : data.getPaging();
        return paging != null && paging.getCurrentPage() < paging.getLastPage();
    }

    public static class Data {
        private List<ContactItem> meta;
        private Paging paging;

        public List<ContactItem> getMeta() {
            return meta;
        }

        public void setMeta(List<ContactItem> meta) {
            this.meta = meta;
        }

        public Paging getPaging() {
            return paging;
        }

        public void setPaging(Paging paging) {
            this.paging = paging;
        }
    }
}
