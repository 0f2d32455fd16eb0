/*
 * Plain bean holding a campaign's integer ID and its start and end times as longs, with one getter
 * and one setter per field and no check that start precedes end.
 */
package com.fenralia.app.admode.ssp.bean;

public class Campaign_info {
    /**
     * Campaign的ID
     */
    private int campaign_id;
    /**
     * 结束日期
     */
    private long end_time;
    /**
     * 开始日期
     */
    private long start_time;

    public void setCampaign_id(int campaign_id) {
        this.campaign_id = campaign_id;
    }

    public int getCampaign_id() {
        return campaign_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getStart_time() {
        return start_time;
    }
}
