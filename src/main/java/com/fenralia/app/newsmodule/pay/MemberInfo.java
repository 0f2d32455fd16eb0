package com.fenralia.app.newsmodule.pay;

/**
 * The user's pay assets ("meta" of the pay-assets answer): VIP flag, VIP end time in epoch
 * milliseconds and as display text, and the red-envelope bonus balance.
 */
public class MemberInfo {
    private boolean is_vip;
    /**
     * End time in epoch milliseconds, so compare it with System.currentTimeMillis(); 0 when
     * missing.
     */
    private long vip_time;
    private String vip_time_format;
    /**
     * Balance is text as sent; parse it before doing any arithmetic.
     */
    private String bonus;

    public boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public long getVip_time() {
        return vip_time;
    }

    public void setVip_time(long vip_time) {
        this.vip_time = vip_time;
    }

    public String getVip_time_format() {
        return vip_time_format;
    }

    public void setVip_time_format(String vip_time_format) {
        this.vip_time_format = vip_time_format;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }
}
