/*
 * Turns a response whose data object maps time keys to arrays of entries into a JSON string held
 * in stringFormat. readFromJson builds one Barrage per non-empty key, with one BarrageData per
 * entry. It serializes the list with fastjson and then strips the '#' that starts colour values.
 * Unlike the list parser, it reads data whatever the state is.
 */
package com.fenralia.app.model.news;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarrageReciver extends BaseMessageReciver {
    public String stringFormat;
    public String description;


    @Override
    public void readFromJson(JSONObject jsobj) throws JSONException {
        super.readFromJson(jsobj);
        description = jsobj.optString("description", "");
        JSONObject data = jsobj.optJSONObject("data");

        if (data != null) {
            try {
                Iterator<String> keys = data.keys();
                List<Barrage> list = new ArrayList<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONArray optJSONArray = data.optJSONArray(key);
                    // Keys whose value is not an array, or is an empty one, produce no Barrage.
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        Barrage item = new Barrage();
                        item.setTime(key);

                        List<BarrageData> barrageBeans = new ArrayList<>();
                        for (int i = 0; i < optJSONArray.length(); i++) {

                            JSONObject optObj = optJSONArray.optJSONObject(i);
                            // Only pos, sz, cl and val are copied from each entry's detail object,
                            // each defaulting to an empty string; cId is left unset.
                            JSONObject detail = optObj.optJSONObject("detail");

                            BarrageData barrageData = new BarrageData();
                            barrageData.setPos(detail.optString("pos", ""));
                            barrageData.setSz(detail.optString("sz", ""));
                            barrageData.setCl(detail.optString("cl", ""));
                            barrageData.setVal(detail.optString("val", ""));
                            barrageBeans.add(barrageData);
                        }
                        item.setData(barrageBeans);
                        list.add(item);
                    }
                }

                // The replace drops a leading '#' from every cl value, e.g. "cl":"#ff0000" becomes
                // "cl":"ff0000". Any exception leaves stringFormat at its previous value, which is
                // null before the first successful parse.
                stringFormat = JSON.toJSONString(list).replace("\"cl\":\"#", "\"cl\":\"");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Groups the entries found under one time key; time holds the key text as-is.
     */
    class Barrage {
        private String time;
        private List<BarrageData> data;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<BarrageData> getData() {
            return data;
        }

        public void setData(List<BarrageData> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "Barrage [time=" + time + ", data=" + data + "]";
        }


    }

    /**
     * One entry's display values, all kept as strings.
     */
    class BarrageData {

        private String cId;
        private String pos;
        private String sz;
        private String cl;
        private String val;

        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }

        public String getPos() {
            return pos;
        }

        public void setPos(String pos) {
            this.pos = pos;
        }

        public String getSz() {
            return sz;
        }

        public void setSz(String sz) {
            this.sz = sz;
        }

        public String getCl() {
            return cl;
        }

        public void setCl(String cl) {
            this.cl = cl;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }


    }


}
