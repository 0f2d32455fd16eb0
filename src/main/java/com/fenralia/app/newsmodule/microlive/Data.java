/*
 * Container for one micro-live response payload: the meta section with the live entry lists, the
 * paging section, the webview_content text and a refresh time. It only stores what a JSON mapper
 * or caller sets, so refresh_time reads 0 and the others null until set.
 */
package com.fenralia.app.newsmodule.microlive;

public class Data {

    private String webview_content;
    private Meta meta;
    private Paging paging;
    private int refresh_time;

    public String getWebview_content() {
        return webview_content;
    }

    public void setWebview_content(String webview_content) {
        this.webview_content = webview_content;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public Paging getPaging() {
        return paging;
    }

    public int getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }
}
