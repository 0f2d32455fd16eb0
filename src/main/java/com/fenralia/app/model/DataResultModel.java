/*
 * Wraps a DataModel together with a state flag and answers whether more pages remain.
 */
package com.fenralia.app.model;

public class DataResultModel <T> {

    public DataModel<T> data;
    public boolean state;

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
     * Checks page first and falls back to paging. More pages remain when the current page differs
     * from the last one: current 3 of last 5 gives true, 5 of 5 gives false. With no data or no
     * paging at all, it returns false.
     */
    public boolean haveMore()
    {
       if(data != null && data.getPage()!=null) {
           return data.getPage().getCurrentPage()==data.getPage().getLastPage()? false : true;
       }
       else if(data != null && data.getPaging()!=null) {
           return data.getPaging().getCurrentPage()==data.getPaging().getLastPage()? false : true;
        }
       return false;
    }
}
