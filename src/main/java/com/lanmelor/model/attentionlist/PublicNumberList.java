/*
 * Response body bound by xUtils through JsonResponseParser: a state flag, paged PublicNumber data
 * and an error object.
 */
package com.lanmelor.model.attentionlist;

import com.fenralia.app.reslib.util.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class PublicNumberList {
    boolean state;
    private DataWithPage<PublicNumber> data;
    private com.model.Error error;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Returns and accepts the raw DataWithPage type, so callers lose the PublicNumber element
     * type.
     */
    public DataWithPage getData() {
        return data;
    }

    public void setData(DataWithPage data) {
        this.data = data;
    }

    public com.model.Error getError() {
        return error;
    }

    public void setError(com.model.Error error) {
        this.error = error;
    }
}
