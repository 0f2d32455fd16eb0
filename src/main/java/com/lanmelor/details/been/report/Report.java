package com.lanmelor.details.been.report;

/**
 * 举报原因：id 与显示文字
 */
public class Report {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
