/*
 * Holds one tag used to group the accounts a question can be put to: a string id and a display
 * name, set and read through plain accessors with no checks.
 */
package com.dralania.model.filter;

/**
 * 问政对象的分类（标签）
 */
public class PoliticsMediaNumberTypeGroupItem {
    private String authorTagId;
    private String authorTagName;

    public String getAuthorTagId() {
        return authorTagId;
    }

    public void setAuthorTagId(String authorTagId) {
        this.authorTagId = authorTagId;
    }

    public String getAuthorTagName() {
        return authorTagName;
    }

    public void setAuthorTagName(String authorTagName) {
        this.authorTagName = authorTagName;
    }
}
