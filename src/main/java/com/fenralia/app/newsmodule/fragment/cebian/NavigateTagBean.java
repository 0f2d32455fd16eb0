/*
 * Holds a navigation-tag response: a state flag and a data object whose meta list gives each tag's
 * id, name, app_id and icon.
 */
package com.fenralia.app.newsmodule.fragment.cebian;

import java.util.List;

public class NavigateTagBean {

    public boolean state;
    public DataBean data;

    public static class DataBean {

        public List<MetaBean> meta;

        public static class MetaBean {
            public int id;
            public String name;
            public int app_id;
            public String icon;
        }
    }
}
