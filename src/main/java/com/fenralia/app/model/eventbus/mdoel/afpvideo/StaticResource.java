/*
 * Holds a static creative's content together with its creativeType string, both kept as plain text
 * with no check on the type value.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

public class StaticResource {
    private String creativeType;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }
}
