package com.zalsatia.photo.manager.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's section of local media: the header is the day, the items are that day's files.
 */
public class MediaBean {
    private String header;
    private String footer;
    /**
     * Final and created empty, so getItems never returns null; callers add that day's files to
     * this list directly.
     */
    private final List<Media> items = new ArrayList<>();

    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
    public String getFooter() { return footer; }
    public void setFooter(String footer) { this.footer = footer; }
    public List<Media> getItems() { return items; }
}
