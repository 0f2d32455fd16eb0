/*
 * Public-field record returned for a saved history entry; unlike the request, source_id is text
 * here, and ids, timestamps, category and other are added.
 */
package com.fenralia.app.newsmodule.model;

public class AddHistoryReturnBean {

    public String updated_at;
    public int source;
    public String user_id;
    public String title;
    public String summary;
    public String logo;
    public String other;
    public int app_id;
    public String created_at;
    public String type;
    public String source_id;
    public String url;
    public String category;
    public int id;
}
