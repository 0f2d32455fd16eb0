package com.zc;

/**
 * One crumb of the organisation path: its title and department id; topLevel marks the fixed
 * crumbs that lead back to the start.
 */
public class ZCTopLayerData {
    private String title;
    private String departId;
    /**
     * Defaults to false, so a crumb is an ordinary one unless setTopLevel(true) is called.
     */
    private boolean topLevel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public boolean isTopLevel() {
        return topLevel;
    }

    public void setTopLevel(boolean topLevel) {
        this.topLevel = topLevel;
    }
}
