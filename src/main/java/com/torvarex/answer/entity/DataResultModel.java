/*
 * Generic response envelope holding a success state, a message, an error with code and
 * description, and a DataModel payload. haveMore reads paging information from that payload.
 */
package com.torvarex.answer.entity;

import com.fenralia.app.model.DataModel;

public class DataResultModel<T> {


    public boolean state;
    public String message;
    public error error;
    public DataModel<T> data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public DataModel<T> getData() {
        return data;
    }

    public void setData(DataModel<T> data) {
        this.data = data;
    }

    /**
     * Reports more pages when the current page differs from the last page. page is checked first,
     * then paging, and the method returns false if neither is present. For example, current 2 and
     * last 5 gives true, while 5 and 5 gives false. data must be non-null, or the first call
     * throws.
     */
    public boolean haveMore() {
        if (data.getPage() != null) {
            return data.getPage().getCurrentPage() == data.getPage().getLastPage() ? false : true;
        } else if (data.getPaging() != null) {
            return data.getPaging().getCurrentPage() == data.getPaging().getLastPage() ? false : true;
        } else {
            return false;
        }
    }

    public static class error {

        public String code;
        public String description;
    }
}
