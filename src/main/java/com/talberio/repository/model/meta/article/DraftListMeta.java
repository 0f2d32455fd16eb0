package com.talberio.repository.model.meta.article;

/**
 * One row of the draft box or the work list.
 */
public class DraftListMeta {
    public String id;
    public String title;
    public int type;
    public int status;
    public String status_string;
    public String final_date;
}
