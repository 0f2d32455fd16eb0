/*
 * Plain bean pairing a Creative with a creative-type string, with one getter and one setter per
 * field and no validation.
 */
package com.fenralia.app.admode.ssp.bean;

public class UserDefineContent {
    /**
     * 具体的创意信息
     */
    private Creative creative;
    /**
     * 创意类型
     */
    private String creativeType;

    public void setCreative(Creative creative) {
        this.creative = creative;
    }

    public Creative getCreative() {
        return creative;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public String getCreativeType() {
        return creativeType;
    }
}
