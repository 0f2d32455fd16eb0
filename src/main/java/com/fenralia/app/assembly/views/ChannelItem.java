package com.fenralia.app.assembly.views;

import java.io.Serializable;

/**
 * One channel of the channel editor: the catalog it stands for (id, name, tag), its place in the
 * list (orderId), whether the user shows it (selected 1) and its navigation type.
 */
public class ChannelItem implements Serializable {

    /**
     * No serialVersionUID is declared, so changing these fields changes the computed one, and
     * older serialized items no longer read. The boxed fields may be null: getId and getOrderId
     * turn null into 0, while getSelected returns it unchanged.
     */
    public Integer id;
    public String name;
    public Integer orderId;
    public Integer selected;
    public int snavigate_type;
    public String tag_name;
    /** 1 while the channel is shown, 0 while it is being moved. */
    public int show = 1;

    public ChannelItem() {
    }

    /**
     * All boxed fields are set non-null here; the no-argument constructor leaves them null.
     */
    public ChannelItem(int id, String name, int orderId, int selected, int snavigate_type, String tag_name) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
        this.snavigate_type = snavigate_type;
        this.tag_name = tag_name;
    }

    public int getId() {
        return id == null ? 0 : id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderId() {
        return orderId == null ? 0 : orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public int getSnavigate_type() {
        return snavigate_type;
    }

    public void setSnavigate_type(int snavigate_type) {
        this.snavigate_type = snavigate_type;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    @Override
    public String toString() {
        return "ChannelItem{id=" + id + ", name=" + name + ", orderId=" + orderId + ", selected=" + selected + "}";
    }
}
