/*
 * Turns the raw Creative string into adCreativeList: setCreative keeps the text and rebuilds the
 * list on every call, replacing any list set earlier.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class Creatives {
    private String Creative;
    ArrayList<Creative> adCreativeList;
    public ArrayList<Creative> getAdCreativeList() {
        return adCreativeList;
    }

    public void setAdCreativeList(ArrayList<Creative> adCreativeList) {
        this.adCreativeList = adCreativeList;
    }

    public String getCreative() {
        return Creative;
    }

    public void setCreative(String creative) {
        Creative = creative;
        try{
            // A JSON array gives one entry per element; a single JSON object makes this throw and
            // falls through to the branch below.
            adCreativeList = (ArrayList<Creative>) JSONArray.parseArray(creative, Creative.class);
        }catch (Exception e){
            // not an array: fall back to a single object
            adCreativeList =new ArrayList<>();
            // If this parse also fails, the list stays empty rather than null.
            try{
                Creative creative1 = JSONObject.parseObject(creative, Creative.class);
                adCreativeList.add(creative1);
            }catch (Exception e1){

            }

        }
    }
}
