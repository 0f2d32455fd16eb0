/*
 * Holds one JSON reply as an org.json JSONObject and reads typed fields from it, such as "state",
 * "data", "error" and "message". A missing or mistyped key makes a getter catch the JSONException
 * and return false, 0 or null instead. The setters write into the same object under the KEY
 * constants. HandleResponseService builds one of these per reply and reads only getState or
 * getCmsState, getData, getEroor, getDescription and getMessage.
 */
package com.fenralia.appcloud.project.gxapp.model.api.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联网请求返回参数封装消息体
 */

public class NetMessage {


    public interface VALUE {
        String RESULT_SUCCESS = "SUCESS";
        boolean RESULT_FAILURE = false;
    }

    /**
     * Key names for the setters and getSuccess; `getState` and `getCmsState` read the literal
     * "state", not KEY_STATE.
     */
    public interface KEY {

        int        CODE                 = 0;

        String     KEY_SUCCESS          = "SUCESS";// [boolean]
        String     KEY_STATE            = "MyState";
        String     ATTACH_TEXT_KEY      = "attach_text";// String
        String     RESPONSE_DATA_KEY    = "data";// JsonObject

    }

    /**
     * state: [boolean] 状态
     * code: [int] 提示消息代码
     * msg: [String] 提示消息
     * data: [JsonObject] 返回数据对象
     */
    private JSONObject jsonObject = null;
    private boolean state;
    private String message;
    /**
     * Raw reply text, saved only by the String constructor; `setJson` does not update it.
     */
    private String json;

    public NetMessage() {
        jsonObject = new JSONObject();
    }

    public NetMessage(String json) {
        // A null argument leaves both jsonObject and json null, and `getJson` then returns null.
        if (json == null) {
            return;
        }
        try {
            this.json = json;
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON object still yields an empty object, so later getters fall
            // back to their defaults.
            jsonObject = new JSONObject();
        }
    }
    /**
     * If parsing fails, the previous object is kept unchanged.
     */
    public void setJson(String json) {
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the int under "MyState", so `getCmsState` and `getState` do not see this value.
     */
    public void setCode(int paramInt) {
        try {
            jsonObject.put(NetMessage.KEY.KEY_STATE, paramInt);
        } catch (JSONException localJSONException) {

            localJSONException.printStackTrace();
        }
    }

    public void setMsg(String msg) {
        try {
            jsonObject.put(NetMessage.KEY.ATTACH_TEXT_KEY, msg);
        } catch (JSONException localJSONException) {

            localJSONException.printStackTrace();
        }
    }

    public void setData(String value) {
        try {
            jsonObject.put(NetMessage.KEY.RESPONSE_DATA_KEY, value);
        } catch (JSONException localJSONException) {

            localJSONException.printStackTrace();
        }
    }

    /**
     * 返回状态（取网络返回状态KEY.KEY_SUCCESS）
     *
     * @return VALUE.RESULT_SUCCESS OR VALUE.RESULT_FAILURE
     */
    public boolean getSuccess() {
        try {
            // Reads the "SUCESS" key, which is neither "state" nor a key any setter writes.
            return jsonObject.getBoolean(KEY.KEY_SUCCESS) ? true : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getMessage() {
        try {
            return jsonObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getEroor() {
        try {
            return jsonObject.getString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDescription() {
        try {
            JSONObject jsonObject1 = null;
            // Reads "error" as text and parses that text again as an object. If "error" is a plain
            // string such as "timeout", parsing fails and the method returns null.
            jsonObject1 = new JSONObject(jsonObject.getString("error"));
            return jsonObject1.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean getState(){
        try {
            return jsonObject.getBoolean("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same "state" key as `getState`, but as an int: {"state":200} gives 200, and
     * {"state":true} fails and gives 0.
     */
    public int getCmsState(){
        try {
            return jsonObject.getInt("state");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public String getData() {
        try {
            return jsonObject.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    public String getJson() {
        if(jsonObject == null){
            return null;
        }else {
            return jsonObject.toString();
        }
    }
    /**
     * Parses the raw constructor text as a top-level array, so a reply such as [1,2] can be read
     * even though jsonObject became {}.
     */
    public String getJsonList() {
        try {
            if(json == null){
                return null;
            }
            return new JSONArray(json).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    public String getData(String keyValue) {
        // Checking `has` first means an absent key returns null without logging a stack trace; a
        // present null value still goes through getString.
        if (jsonObject.has(keyValue)) {
            try {
                return jsonObject.getString(keyValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
