/*
 * Parses the drama-detail JSON into album info plus three episode lists (trailers, tidbits and
 * main episodes), and stamps each entry with the matching TAG value. readFromJson delegates to
 * resolveJson and swallows any exception, so a malformed reply leaves the fields that were
 * assigned before the failure. resolveJson reads "data" only when "state" is true. The album and
 * every episode carry a profile list that resolveProperty builds from a required "property" array.
 */
package com.fenralia.app.newsmodule.drama;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.reslib.model.DataContent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class DramaHelper implements IJsonParsable {

    /**
     * Tag values copied into DramaRelatedInfos.tag. The download grid compares against TAG_YG to
     * show its trailer label.
     */
    public static int TAG_YG = 2;// 预告
    public static int TAG_ZP = 1;// 正片
    public static int TAG_HX = 3;// 花絮
    public boolean state;
    public Dramas mDramaInfo;
    public ArrayList<DramaRelatedInfos> PositiveInfos;
    public ArrayList<DramaRelatedInfos> TrailerInfos;
    public ArrayList<DramaRelatedInfos> TidbitsInfos;

    @Override
    public void responseHeader(Header[] headers) {

    }

    @Override
    public void readFromJson(JSONObject json) {
        // Exceptions are printed and dropped. Fields set before the failure keep their values, and
        // later ones stay as they were, which is null on a fresh object.
        try {
            resolveJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------- Bean-------------------------//
    public static class DramaRelatedInfos {
        public String articleid;
        public String catalogid;
        public String duration;
        public String id;
        /**
         * Not read from JSON. The download screen uses it as the per-episode selection flag.
         */
        public boolean isChoce;
        public ArrayList<Profiles> PositiveProfiles;
        public String title;
        public String logo;
        public String lastupdate;
        public boolean updated;
        public String updatedtime;
        public int no;
        public ArrayList<DataContent> urls;
        /**
         * Holds one of TAG_YG, TAG_ZP or TAG_HX, as passed to resolveDramaRelatedInfos.
         */
        public int tag;// 正片、预告或花絮


    }

    public static class Dramas {
        public String id;
        public String title;
        public String logo;
        public ArrayList<Profiles> DramaProfiles;
    }

    public static class Profiles {
        public String id;
        public String title;
        public String code;
        public String value;
        public int no;
    }



    //     -**************************解析json*************************

    public void resolveJson(JSONObject json) throws Exception {
        state = json.optBoolean("state");
        if (state) {
            // getJSONObject throws when "data" is absent, and readFromJson then swallows the
            // exception with all four fields still unset.
            JSONObject data = json.getJSONObject("data");
            //drama data
            {
                // Parsed first. A missing "drama" object makes resolveDramas throw, so parsing
                // ends before any episode list is read.
                mDramaInfo = resolveDramas(data.optJSONObject("drama"));//解析专辑数据
                TrailerInfos = resolveDramaRelatedInfos(data.optJSONArray("yg"), TAG_YG);//解析预告
                TidbitsInfos = resolveDramaRelatedInfos(data.optJSONArray("hx"), TAG_HX);//花絮
                PositiveInfos = resolveDramaRelatedInfos(data.optJSONArray("zp"), TAG_ZP);//正片
            }
        }
    }

    /**
     * A null array yields an empty list. Every element needs a "property" array, or getJSONArray
     * throws and the whole call fails with no partial list returned.
     */
    public ArrayList<DramaRelatedInfos> resolveDramaRelatedInfos(JSONArray json, int tags)
            throws Exception {
        ArrayList<DramaRelatedInfos> dramaRelatedInfosList = new ArrayList<DramaRelatedInfos>();
        for (int i = 0; json != null && i < json.length(); i++) {
            DramaRelatedInfos dramaRelatedInfos = new DramaRelatedInfos();
            JSONObject obj = json.getJSONObject(i);
            dramaRelatedInfos.tag = tags;
            dramaRelatedInfos.articleid = obj.optString("articleid");
            dramaRelatedInfos.catalogid = obj.optString("catalogid");
            dramaRelatedInfos.duration = obj.optString("duration");
            dramaRelatedInfos.id = obj.optString("id");
            dramaRelatedInfos.title = obj.optString("title");
            dramaRelatedInfos.logo = obj.optString("logo");
            dramaRelatedInfos.lastupdate = obj.optString("lastupdate");
            dramaRelatedInfos.updated = obj.optBoolean("updated");
            dramaRelatedInfos.updatedtime = obj.optString("updatedtime");
            dramaRelatedInfos.PositiveProfiles = resolveProperty(obj.getJSONArray("property"));
            dramaRelatedInfosList.add(dramaRelatedInfos);
        }
        return dramaRelatedInfosList;
    }

    /**
     * Requires a non-null object with a "property" array. The other fields default to empty
     * strings when absent.
     */
    public Dramas resolveDramas(JSONObject json) throws Exception {
        Dramas mDramaInfo = new Dramas();
        JSONArray property = json.getJSONArray("property");
        mDramaInfo.DramaProfiles = resolveProperty(property);
        mDramaInfo.id = json.optString("id");
        mDramaInfo.logo = json.optString("logo");
        mDramaInfo.title = json.optString("title");
        return mDramaInfo;
    }

    /**
     * The array must be non-null. Missing keys in an entry become empty strings, and a missing
     * "no" becomes 0.
     */
    public ArrayList<Profiles> resolveProperty(JSONArray jsonArray) throws Exception {
        ArrayList<Profiles> PropertyList = new ArrayList<Profiles>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Profiles profiles = new Profiles();
            JSONObject propertyObj = jsonArray.getJSONObject(i);
            profiles.id = propertyObj.optString("id");
            profiles.title = propertyObj.optString("title");
            profiles.code = propertyObj.optString("code");
            profiles.value = propertyObj.optString("value");
            profiles.no = propertyObj.optInt("no");
            PropertyList.add(profiles);
        }
        return PropertyList;
    }
}
