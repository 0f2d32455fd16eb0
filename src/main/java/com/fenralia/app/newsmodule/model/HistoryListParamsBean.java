/*
 * Public-field query for a page of history: page, prePage and a start/end time window as strings.
 */
package com.fenralia.app.newsmodule.model;

public class HistoryListParamsBean {

    public int prePage;
    public String start_time;
    public String end_time;
    public int page;
}
