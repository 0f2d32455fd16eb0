/*
 * Holds one red envelope record as plain fields with a getter and setter for each, doing no
 * conversion or checking of its own. Times are kept as strings, each raw time paired with a
 * separate "_format" string, and the received amount is a string too, so any parsing or arithmetic
 * is up to the caller. Until a setter runs, string fields are null and int fields are 0.
 */
package com.fenralia.app.appfactory.model;

/**
 * Field names use snake_case, and the accessors keep them as they are, e.g. getRed_code and
 * setScene_name.
 */
public class RedEnvelopeData {
    private String red_code;
    private String scene_code;
    /**
     * Stored as an int, unlike the string codes beside it.
     */
    private int receive_user;
    /**
     * The amount is a string, so no numeric rounding or format is applied here.
     */
    private String receive_price;
    /**
     * The class gives no meaning to status values; 0 is only the int default before setStatus is
     * called.
     */
    private int status;
    private String send_time;
    /**
     * Each time field has a "_format" partner that is set on its own; nothing here derives one
     * from the other.
     */
    private String send_time_format;
    private String receive_time;
    private String receive_time_format;
    private String create_time;
    private String create_time_format;
    private String scene_name;
    /**
     * end_time and end_time_format follow the same paired-string pattern as the send, receive and
     * create times.
     */
    private String end_time;
    private String end_time_format;

    /**
     * Every accessor below passes its field through unchanged, so a null set is a null returned.
     */
    public String getRed_code() {
        return red_code;
    }

    public void setRed_code(String red_code) {
        this.red_code = red_code;
    }

    public String getScene_code() {
        return scene_code;
    }

    public void setScene_code(String scene_code) {
        this.scene_code = scene_code;
    }

    public int getReceive_user() {
        return receive_user;
    }

    public void setReceive_user(int receive_user) {
        this.receive_user = receive_user;
    }

    public String getReceive_price() {
        return receive_price;
    }

    public void setReceive_price(String receive_price) {
        this.receive_price = receive_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSend_time_format() {
        return send_time_format;
    }

    public void setSend_time_format(String send_time_format) {
        this.send_time_format = send_time_format;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getReceive_time_format() {
        return receive_time_format;
    }

    public void setReceive_time_format(String receive_time_format) {
        this.receive_time_format = receive_time_format;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time_format() {
        return create_time_format;
    }

    public void setCreate_time_format(String create_time_format) {
        this.create_time_format = create_time_format;
    }

    public String getScene_name() {
        return scene_name;
    }

    public void setScene_name(String scene_name) {
        this.scene_name = scene_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getEnd_time_format() {
        return end_time_format;
    }

    public void setEnd_time_format(String end_time_format) {
        this.end_time_format = end_time_format;
    }
}
