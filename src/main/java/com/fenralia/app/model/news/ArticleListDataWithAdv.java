/*
 * Extends the list parse by splicing ad placeholders into articleList. When a static flag is on,
 * it also stores the navigate catid in a static field shared by every instance.
 */
package com.fenralia.app.model.news;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListDataWithAdv extends ArticleListData {
	private static boolean isShow = false;
	private static String catid;
	public ArrayList<ArticleItem>adlist = new ArrayList<>();

	@Override
	public void readFromJson(JSONObject jsobj) throws JSONException {
		// Cleared before the parent parse, so a false state leaves adlist empty while articleList
		// keeps its old items.
		adlist.clear();
		super.readFromJson(jsobj);

		if (!state) return;

         // Runs only after setSearchActivityIsShow(true); a missing navigate or catid throws, is
         // only logged, and keeps the old catid.
         if (isShow){
			 try {
				 JSONObject data = jsobj.getJSONObject("data");
				 JSONObject navigate = data.getJSONObject("navigate");
				 if (navigate != null) {
					 catid = navigate.getString("catid");
				 }
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 }

		 JSONObject jshdata = jsobj.optJSONObject("data");
		 if (jshdata == null) return;
		      JSONArray ads = jshdata.optJSONArray("ad");
	        for (int i = 0; ads != null && i < ads.length(); i++) {
		    JSONObject o = ads.optJSONObject(i);
		    int index = o.optInt("index");
		    long id = o.optLong("position_id");

		    ArticleItem AdItem = new ArticleItem();
		    AdItem.setType(100861);
		    AdItem.setId(id);
			// The target position is index+i clamped to the list size. With 5 articles, ads with
			// index 2 and 3 land at 2 and 4, and an index of 9 appends at the end.
			int mindex = index+i > articleList.size()?articleList.size():index+i;
		    articleList.add(mindex, AdItem);
		    adlist.add(AdItem);
	       }

	}

	public static void setSearchActivityIsShow(boolean show){
		 isShow = show;
	}

    public static String getCatidt(){
		return catid;
	}
	
}
