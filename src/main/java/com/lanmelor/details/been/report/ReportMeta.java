package com.lanmelor.details.been.report;

import java.util.List;

/**
 * 举报原因列表（data.meta.dynamic）
 */
public class ReportMeta {
    private List<Report> dynamic;

    public List<Report> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<Report> dynamic) {
        this.dynamic = dynamic;
    }
}
