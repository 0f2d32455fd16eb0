/*
 * Holds one browsing-history entry parsed by fastjson and derives the group label a history list
 * shows for it. isEdit and isSelect carry list edit state and are excluded from JSON in both
 * directions, so they are never read from or written to the server data. getDateTypeString is
 * excluded from serialization, so the label is not written out as a property.
 */
package com.fenralia.app.newsmodule.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 浏览历史中的一条：来源文章的类型、id、标题、摘要、链接、图片和浏览时间；isEdit/isSelect 为列表编辑状态
 */
public class HistoryBean {

    private String id;
    private String source_id;
    private String type;
    private String title;
    private String summary;
    private String url;
    private String logo;
    private String created_at;
    @JSONField(serialize = false, deserialize = false)
    private boolean isEdit;
    @JSONField(serialize = false, deserialize = false)
    private boolean isSelect;

    /**
     * 分组标题：今天、昨天，其余为浏览日期（yyyy-MM-dd）
     */
    @JSONField(serialize = false)
    public String getDateTypeString() {
        // No timestamp gives an empty label, not a date.
        if (TextUtils.isEmpty(created_at)) {
            return "";
        }
        // Keeps the first ten characters, which is the day part of a stamp in yyyy-MM-dd HH:mm:ss
        // form; a value of ten characters or fewer is used whole.
        String day = created_at.length() > 10 ? created_at.substring(0, 10) : created_at;
        // Today and yesterday are formatted in the device's default time zone and locale, so the
        // labels follow the device clock, not the server's.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        if (day.equals(format.format(calendar.getTime()))) {
            return "今天";
        }
        // Stepping the calendar back one day handles month and year boundaries, so the first day
        // of a month is compared against the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (day.equals(format.format(calendar.getTime()))) {
            return "昨天";
        }
        // Any other day, including a future one or text not in yyyy-MM-dd form, is shown as the
        // raw prefix.
        return day;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
