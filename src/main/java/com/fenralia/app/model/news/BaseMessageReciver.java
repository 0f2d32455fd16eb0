/*
 * Base response parser that reads the common envelope fields (time, message, state, more and
 * error) and keeps the raw object. Subclasses call readFromJson first and then read their own
 * data. haveMore prefers paging, which subclasses fill, over the more flag.
 */
package com.fenralia.app.model.news;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMessageReciver implements IJsonParsable, SetOriginData {

    public JSONObject orginData;
    public long total;
    public boolean state;
    public boolean more;
    public String time;
    public String message;
    protected com.fenralia.app.model.Paging paging;

    public Object otherData;

    public static final String HAD_ATTENTION = "5001"; // 已关注

    public final String TAG = getClass().getSimpleName();
    public String code;

    @Override
    public void responseHeader(Header[] headers) {

    }

    @Override
    public void readFromJson(JSONObject jsobj) throws JSONException {
        // A null object leaves every field as it was.
        if (jsobj != null) {
            time = jsobj.optString("time",
                    String.valueOf(System.currentTimeMillis()));
            message = jsobj.optString("message", "");
            state = jsobj.optBoolean("state", false);
            more = jsobj.optBoolean("more", false);
            orginData = jsobj;

            JSONObject error = jsobj.optJSONObject("error");
            // An error object replaces message with its description, keeping the earlier message
            // if description is missing.
            if(error != null){
                message = error.optString("description", message );
                code = error.optString("code" );
            }

        }
    }

    @Override
    public void setOriginData(JSONObject data) {
        orginData = data;
    }

    @Override
    public JSONObject getOriginData() {
        return orginData;
    }

    public boolean haveMore() {
        // Paging wins when set: currentPage 2 with lastPage 2 gives false whatever more says.
        if (paging != null) {
            return paging.getCurrentPage() != paging.getLastPage();
        }
        return more;
    }
}
