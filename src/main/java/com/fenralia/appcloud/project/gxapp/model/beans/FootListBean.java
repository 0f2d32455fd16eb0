/*
 * Groups a list of FootPrint records under one time string: a plain holder with accessors and a
 * toString that prints both fields.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import com.fenralia.appcloud.project.gxapp.model.database.FootPrint;

import java.util.List;

public class FootListBean {
    private String time;
    private List<FootPrint> footPrintList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<FootPrint> getFootPrintList() {
        return footPrintList;
    }

    public void setFootPrintList(List<FootPrint> footPrintList) {
        this.footPrintList = footPrintList;
    }

    @Override
    public String toString() {
        // Includes footPrintList through the list's own toString, so output length grows with the
        // number of entries.
        return "FootListBean{" +
                "time='" + time + '\'' +
                ", footPrintList=" + footPrintList +
                '}';
    }
}
