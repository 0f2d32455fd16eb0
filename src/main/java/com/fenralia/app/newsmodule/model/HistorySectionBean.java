/*
 * Section list entry that is either a header carrying a title string or a row wrapping one
 * HistoryBean, depending on which constructor is used.
 */
package com.fenralia.app.newsmodule.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HistorySectionBean extends SectionEntity<HistoryBean> {
    public HistorySectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HistorySectionBean(HistoryBean t) {
        super(t);
    }

}
