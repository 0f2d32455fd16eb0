package com.dralania.model;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ShowSwitch;
import com.lanmelor.details.been.Paging;

import java.util.List;

/**
 * 问政列表类接口的返回：data 含本页条目 meta、分页、显示开关与组件
 */
public class ApiListResult<T> {
    private boolean state;
    private Data<T> data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Data<T> getData() {
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }

    public static class Data<T> {
        private List<T> meta;
        private Paging paging;
        private ShowSwitch show_switch;
        private List<ComponentItem> components;

        public List<T> getMeta() {
            return meta;
        }

        public void setMeta(List<T> meta) {
            this.meta = meta;
        }

        public Paging getPaging() {
            return paging;
        }

        public void setPaging(Paging paging) {
            this.paging = paging;
        }

        public ShowSwitch getShow_switch() {
            return show_switch;
        }

        public void setShow_switch(ShowSwitch show_switch) {
            this.show_switch = show_switch;
        }

        public List<ComponentItem> getComponents() {
            return components;
        }

        public void setComponents(List<ComponentItem> components) {
            this.components = components;
        }
    }
}
