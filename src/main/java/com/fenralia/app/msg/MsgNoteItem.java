/*
 * Holds one message-notification record, with a getter and a setter for each parsed field.
 * MyMsgNoteFragment receives lists of these inside MsgNoteResult.
 */
package com.fenralia.app.msg;

import java.util.List;

public class MsgNoteItem {

    /**
     * Field and setter names keep the underscored form; fastjson uses setter names as the property
     * names it matches keys against when MsgNoteResult is parsed.
     */
    private String appid;
    private String class_key;
    private String user_id;
    private String msg_id;
    /**
     * The read state is held as an int, not a boolean.
     */
    private int is_read;
    /**
     * create_time is a raw long, and create_time_format is a separate string; nothing here derives
     * one from the other.
     */
    private long create_time;
    private String sender;
    private String message_title;
    private String message_content;
    private String message_extra;
    private String create_time_format;
    /**
     * setAttach_file stores the list reference it is given.
     */
    private List<String> attach_file;

    /**
     * toggle is a public flag with no accessors, kept on the item beside the parsed fields.
     */
    public boolean toggle;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setClass_key(String class_key) {
        this.class_key = class_key;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public void setMessage_extra(String message_extra) {
        this.message_extra = message_extra;
    }

    public void setAttach_file(List<String> attach_file) {
        this.attach_file = attach_file;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }

    public String getAppid() {
        return appid;
    }

    public String getClass_key() {
        return class_key;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public int getIs_read() {
        return is_read;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage_title() {
        return message_title;
    }

    public String getMessage_content() {
        return message_content;
    }

    public String getMessage_extra() {
        return message_extra;
    }

    public List<String> getAttach_file() {
        return attach_file;
    }

    public String getCreate_time_format() {
        return create_time_format;
    }
}
