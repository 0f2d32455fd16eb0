/*
 * Fields are filled by resolJson from a JSONObject. optString turns a missing key into an empty
 * string and optInt turns it into 0. isChoce is never read from JSON and keeps false unless set
 * elsewhere, and a null json throws NullPointerException.
 */
package com.fenralia.app.newsmodule.model;

import org.json.JSONObject;

public class SmallVideo {

	public String icon;
	public String title;
	public String sname;
	public int type;
	public String name;
	public String article_id;
	public String url;
	public boolean isChoce = false;
	public int is_share;

    public void resolJson(JSONObject json) {

    	icon = json.optString("icon");
    	title = json.optString("title");
    	url = json.optString("url");

    	sname = json.optString("sname");
    	name = json.optString("name");
    	article_id = json.optString("article_id");
    	type = json.optInt("type");
    	is_share = json.optInt("is_share");

    }
}
