/*
 * Root of a parsed ad response: setAd keeps the raw Ad text and rebuilds AdList from it on each
 * call, while version is a plain int.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class VAST {
    private String Ad;
    private ArrayList<Ad> AdList;

    private int version;

    public String getAd() {
        return Ad;
    }

    public void setAd(String ad) {
        Ad = ad;
        try{
            // Array input gives one Ad per element; a single object throws here and is parsed
            // below instead.
            AdList = (ArrayList<Ad>) JSONArray.parseArray(ad, Ad.class);
        }catch (Exception e){
            // not an array: fall back to a single object
            AdList = new ArrayList<>();
            // A second failure leaves AdList empty, which haveAd treats as having no ad.
            try{
                Ad ad1 = JSONObject.parseObject(ad, Ad.class);
                AdList.add(ad1);
            }catch (Exception e1){

            }
        }
    }

    public ArrayList<Ad> getAdList() {
        return AdList;
    }

    public void setAdList(ArrayList<Ad> adList) {
        AdList = adList;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
