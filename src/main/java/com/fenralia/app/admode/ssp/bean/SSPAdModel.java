/*
 * Bean for one ad response: campaign info, the direct creative list, a launch content string and a
 * return code, each with a getter and a setter. getAdResults exposes the creatives through the
 * IAdResults interface.
 */
package com.fenralia.app.admode.ssp.bean;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.IAdResults;

import java.util.ArrayList;
import java.util.List;

public class SSPAdModel implements IAdResults {
    /**
     * Campaign的相关信息
     */
    private Campaign_info campaign_info;
    /**
     * 直投创意集合，一个Campaign只会有一个创意
     */
    private List<Direct_creatives_info> direct_creatives_info;
    private String launch_content;
    /**
     * 返回码-见返回码说明
     */
    private int return_code;

    public void setCampaign_info(Campaign_info campaign_info) {
        this.campaign_info = campaign_info;
    }

    public Campaign_info getCampaign_info() {
        return campaign_info;
    }

    public void setDirect_creatives_info(List<Direct_creatives_info> direct_creatives_info) {
        this.direct_creatives_info = direct_creatives_info;
    }

    public List<Direct_creatives_info> getDirect_creatives_info() {
        return direct_creatives_info;
    }

    public void setLaunch_content(String launch_content) {
        this.launch_content = launch_content;
    }

    public String getLaunch_content() {
        return launch_content;
    }

    public void setReturn_code(int return_code) {
        this.return_code = return_code;
    }

    public int getReturn_code() {
        return return_code;
    }

    @Override
    public List<IAdResultItem> getAdResults() {
        // A new list is built on every call, so callers can change it without touching
        // direct_creatives_info. A null creative list yields an empty list, not null.
        List<IAdResultItem> list = new ArrayList<>();
        if (direct_creatives_info != null) {
            // addAll copies the references, widening Direct_creatives_info to IAdResultItem
            // without a cast.
            list.addAll(direct_creatives_info);
        }
        return list;
    }
}
