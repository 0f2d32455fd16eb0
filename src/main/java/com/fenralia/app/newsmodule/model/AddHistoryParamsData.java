/*
 * Public fields for one add-history request: source, type and source_id plus display text and url.
 */
package com.fenralia.app.newsmodule.model;

public class AddHistoryParamsData {
    public int source;
    public String title;
    public String summary;
    public String logo;
    public String url;
    public String type;
    public long source_id;
}
