/*
 * Describes one room: its id, login and user names, status and range codes, name and picture,
 * planned start and creation times, a switch flag, a nested RoomInfoTemplate, page and share
 * addresses and a template type. It is parcelled field by field. The Parcel constructor and
 * writeToParcel list these fourteen values in one shared order that is not the declaration order,
 * so both methods must be edited together.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInfo implements Parcelable {

    private String room_id;
    private String login_name;
    private String user_name;
    /**
     * Int codes with no range checks in this class; unset values stay 0.
     */
    private int room_status;
    private String room_name;
    private String room_pic;
    /**
     * Times are kept as raw strings, with no parsing here.
     */
    private String plan_start_time;
    private int is_switch;
    private String create_time;
    private int room_range;
    private RoomInfoTemplate template;
    private String page_url;
    private String share_url;
    private int template_type;

    /**
     * Read order: room_id, login_name, user_name, room_status, room_name, room_pic,
     * plan_start_time, is_switch, room_range, create_time, template, template_type, page_url,
     * share_url. Note that room_range comes before create_time and template_type before page_url,
     * unlike the field list.
     */
    protected RoomInfo(Parcel in) {
        room_id = in.readString();
        login_name = in.readString();
        user_name = in.readString();
        room_status = in.readInt();
        room_name = in.readString();
        room_pic = in.readString();
        plan_start_time = in.readString();
        is_switch = in.readInt();
        room_range = in.readInt();
        create_time = in.readString();
        // template may be null; writeParcelable writes a null marker that readParcelable turns
        // back into null, and the class loader is needed to find RoomInfoTemplate from the class
        // name written beside it.
        template = in.readParcelable(RoomInfoTemplate.class.getClassLoader());
        template_type = in.readInt();
        page_url = in.readString();
        share_url = in.readString();
    }

    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    public String getCreate_time() {
        return create_time;
    }

    public int getIs_switch() {
        return is_switch;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getPlan_start_time() {
        return plan_start_time;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_pic() {
        return room_pic;
    }

    public int getRoom_range() {
        return room_range;
    }

    public int getRoom_status() {
        return room_status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIs_switch(int is_switch) {
        this.is_switch = is_switch;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setPlan_start_time(String plan_start_time) {
        this.plan_start_time = plan_start_time;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_pic(String room_pic) {
        this.room_pic = room_pic;
    }

    public void setRoom_range(int room_range) {
        this.room_range = room_range;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Returns the nested template by reference, so changing it changes this RoomInfo too.
     */
    public RoomInfoTemplate getTemplate() {
        return template;
    }

    public void setTemplate(RoomInfoTemplate template) {
        this.template = template;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getTemplate_type() {
        return template_type;
    }

    public void setTemplate_type(int template_type) {
        this.template_type = template_type;
    }

    public RoomInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this in step with the Parcel constructor; reading a string where an int was written
     * shifts every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(room_id);
        dest.writeString(login_name);
        dest.writeString(user_name);
        dest.writeInt(room_status);
        dest.writeString(room_name);
        dest.writeString(room_pic);
        dest.writeString(plan_start_time);
        dest.writeInt(is_switch);
        dest.writeInt(room_range);
        dest.writeString(create_time);
        dest.writeParcelable(template, flags);
        dest.writeInt(template_type);
        dest.writeString(page_url);
        dest.writeString(share_url);
    }
}
