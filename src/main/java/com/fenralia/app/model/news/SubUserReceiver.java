/*
 * Parses a response that carries state, message, success and optional panel data. It also picks
 * the authorization_spider header out of either an Apache header array or an OkHttp Headers set.
 */
package com.fenralia.app.model.news;

import com.fenralia.app.assembly.interfaces.IJsonParsable;

import okhttp3.Headers;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SubUserReceiver implements IJsonParsable {
	public String authorization_spider;
	public boolean success;
	public String message;
	public int state;
	public SubPanelData data;

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		state = json.optInt("state");
		message = json.optString("message");
		success = json.optBoolean("success");
		// data is filled only for state 200. The org.json object is turned back into text and
		// bound to SubPanelData with fastjson.
		if (state == 200 && json.optJSONObject("data") != null) {
			data = com.alibaba.fastjson.JSONObject.parseObject(json.optJSONObject("data").toString(), SubPanelData.class);
		}
	}

	@Override
	public void responseHeader(Header[] headers) {
		for(int i=0;i<headers.length;i++) {
			Header header = headers[i];
			// The name match is case-sensitive, and the first match wins.
			if(header.getName().equals("authorization_spider")){
				authorization_spider = header.getValue();
				break;
			}
		}

	}

	@Override
	public void responseHeader(Headers headers) {
		for (String name : headers.names()) {
			if ("authorization_spider".equals(name)) {
				authorization_spider = headers.get(name);
				break;
			}
		}
	}
}
