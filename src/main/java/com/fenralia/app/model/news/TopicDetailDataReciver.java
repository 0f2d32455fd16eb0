/*
 * Extends the article-list parse with the topic header: when state is true, logo, prop1, url and
 * name are read from data.special.
 */
package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailDataReciver extends ArticleListData {
    public String logo;
    public String name;
    public String prop1;
    public String url;

    @Override
    public void readFromJson(JSONObject object) throws JSONException {
         super.readFromJson(object);
        // Each early return leaves the four fields at null, not empty.
        if(state==false){
            return;
        }
        JSONObject data = object.optJSONObject("data");
        if(data==null){
            return;
        }
        JSONObject special = data.optJSONObject("special");
        if(special==null){
            return;
        }
        // Missing keys become empty strings rather than null.
        logo =special.optString("logo","");
        prop1 =special.optString("prop1","");
        url =special.optString("url","");
        name =special.optString("name","");
    }
}
