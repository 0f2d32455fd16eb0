/*
 * Holds one share grid cell: its label, icon resource and type key, plus like state, like count
 * and badge colour that callers set after construction.
 */
package com.fenralia.app.share.model;

public class ShareGridItem {

    public String label;
    public int resId;
    public int isSupport;//是否已经点赞
    public long supportCount;//支持（点赞）的数量
    public int badgeViewColor;
    public String type;

    public ShareGridItem(String label, int resId,String type) {
        this.label = label;
        this.resId = resId;
        this.type=type;
    }

    /**
     * Two items count as equal when either their labels or their types match. The other object is
     * cast straight to ShareGridItem. Prefixing with "" turns a null label or type on this side
     * into the text "null" before comparing.
     */
    @Override
    public boolean equals(Object obj) {
        return ("" + this.label).equals(((ShareGridItem) obj).label) || ("" + this.type).equals(((ShareGridItem) obj).type);
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public long getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(long supportCount) {
        this.supportCount = supportCount;
    }

    public int getBadgeViewColor() {
        return badgeViewColor;
    }

    public void setBadgeViewColor(int badgeViewColor) {
        this.badgeViewColor = badgeViewColor;
    }
}
