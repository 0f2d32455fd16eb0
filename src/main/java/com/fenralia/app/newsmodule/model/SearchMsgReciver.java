/*
 * Turns a response into SearchNewsItem objects. After BaseMessageReciver.readFromJson sets state,
 * each element of data becomes an ArticleItem that keeps its raw JSON text and object, and the
 * paging block decides more. The list is final and cleared at the start of every call, even when
 * state is false, so it holds only the latest result.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMsgReciver extends BaseMessageReciver {

	public final List<SearchNewsItem> searchNewsItems = new ArrayList<>();

	@Override
	public void readFromJson(JSONObject jo) throws JSONException {
		super.readFromJson(jo);

		searchNewsItems.clear();

		if (state) {
			JSONArray data = jo.optJSONArray("data");
			// A missing data array yields an empty list, because the null check is part of the
			// loop condition.
			for (int i = 0; data != null && i < data.length(); i++) {
				JSONObject item = data.optJSONObject(i);
				SearchNewsItem searchNewsItem = new SearchNewsItem();
				searchNewsItems.add(searchNewsItem);
				searchNewsItem.articleItem = ArticleItem.parse("" + item);
				searchNewsItem.articleItem.orginData = "" + item;
				searchNewsItem.articleItem.orginDataObject = item;
				searchNewsItem.catalogItem.setCatid("");
			}

			JSONObject paging = jo.optJSONObject("paging");

			if (paging != null) {
				int lastPage = paging.optInt("lastPage", 1);
				int currentPage = paging.optInt("currentPage", 1);
				// For example, lastPage 3 and currentPage 1 give more = true. If paging is present
				// but both keys are missing, both default to 1 and more is false. Without paging,
				// more is not touched here.
				more = (lastPage != currentPage);
			}
		}
	}
}
