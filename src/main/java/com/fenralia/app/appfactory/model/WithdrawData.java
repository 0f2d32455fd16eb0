/*
 * Holds three plain strings with no conversion or checks. The money amount stays text, so a caller
 * that needs arithmetic must parse it.
 */
package com.fenralia.app.appfactory.model;

/**
 * 一条提现记录，字段名与接口返回的 key 相同
 */
public class WithdrawData {
    private String status_title;
    private String apply_time_format;
    private String money;

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public String getApply_time_format() {
        return apply_time_format;
    }

    public void setApply_time_format(String apply_time_format) {
        this.apply_time_format = apply_time_format;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
