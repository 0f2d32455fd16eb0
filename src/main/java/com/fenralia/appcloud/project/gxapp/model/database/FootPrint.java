/*
 * Defines a LiteOrm entity stored in table foot_print. Each record holds an id, a keyword, an
 * integer type and a title. The constructor stamps it with its creation time in epoch
 * milliseconds, and the getters only read these values back.
 */
package com.fenralia.appcloud.project.gxapp.model.database;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.Table;

@Table("foot_print")
public class FootPrint {
    @NotNull
    private int _id;
    @NotNull
    private String keyword;
    @NotNull
    private int type;
    @NotNull
    private String title;
    @NotNull
    private long timestr;


    public FootPrint(int id, String keywords, int types, String titles) {
        super();
        _id = id;
        keyword = keywords;
        type = types;
        title = titles;
        // timestr comes from the clock, not from a parameter, and no setter exists, so it always
        // records the moment this object was built.
        timestr = System.currentTimeMillis();
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestr() {
        return timestr;
    }


    public String getKeyword() {
        return keyword;
    }


    @Override
    public String toString() {
        return "FootPrint{" +
                "_id=" + _id +
                ", keyword='" + keyword + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", timestr=" + timestr +
                '}';
    }
}
