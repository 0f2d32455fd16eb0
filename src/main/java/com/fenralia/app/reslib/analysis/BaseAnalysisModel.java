/*
 * Base for analytics payloads holding an optional IAnalysisModel content. serializeModel turns the
 * object into a flat map of its bean properties using fastjson, so subclass fields appear in the
 * same map. The "content" key is left out when no content is set.
 */
package com.fenralia.app.reslib.analysis;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BaseAnalysisModel {

    public IAnalysisModel getContent() {
        return content;
    }

    public void setContent(IAnalysisModel content) {
        this.content = content;
    }

    public IAnalysisModel content; // 内容


    // 序列化为Map，content为空时去除该字段
    public final Map<String, Object> serializeModel() {
        // The map is created before conversion, so if fastjson throws, the method returns an empty
        // map instead of null.
        Map<String, Object> param = null;
        try {
            param = new HashMap<>();
            // JSON.toJSON returns a JSONObject for a bean; only the top level is copied into the
            // HashMap, so content stays a nested JSONObject.
            JSONObject jsonObject = (JSONObject) JSON.toJSON(this);
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                param.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the key when content is null, but only if fastjson emitted it.
        if (content == null && param.containsKey("content")) {
            param.remove("content");
        }
        return param;
    }
}
