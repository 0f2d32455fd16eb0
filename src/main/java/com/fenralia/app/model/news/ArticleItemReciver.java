/*
 * Parses an article detail reply. It reads ad position ids and chat-room settings first, then
 * requires a non-empty "meta" object, from which it builds the ArticleItem and the related-catalog
 * lists. The components list and the chat-room id come from "data". A missing or empty meta sets
 * state to false and stops parsing, so only the ad positions and chatRoom parsed before it
 * survive.
 */
package com.fenralia.app.model.news;

import com.fenralia.app.model.component.ComponentItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleItemReciver extends BaseMessageReciver {
	public ArticleItem articleItem;

	//广告相关
	public int playerId;
	public int startPositionId;
	public int endPositionId;
	public int pausePositionId;
	/**
	 * Stays 0 when "ad" or its position_id is missing.
	 */
	public int  adPositionId	;//消息顶部广告position_id

	public class Player_Ad {
		public String start;
	}



	@Override
	public void readFromJson(JSONObject jobj) throws JSONException {
		super.readFromJson(jobj);
		if (!state)
			return;
		JSONObject jsonObjectData = jobj.optJSONObject("data");
		if (jsonObjectData == null) {
			return;
		}

		JSONObject jsonObjectPlayerAd = jsonObjectData.optJSONObject("player_ad");
		JSONObject jsonObjectPlay = jsonObjectPlayerAd != null ? jsonObjectPlayerAd.optJSONObject("player") : null;
		// Each slot (player, start, suspend, end) defaults to 0 when player_ad or that sub-object
		// is missing. For example, {"player_ad":{"start":{"position_id":5}}} gives startPositionId
		// 5 and 0 for the other three.
		playerId = jsonObjectPlay != null ? jsonObjectPlay.optInt("position_id") : 0;

		JSONObject jsonObjectStart = jsonObjectPlayerAd != null ? jsonObjectPlayerAd.optJSONObject("start") : null;
		startPositionId = jsonObjectStart != null ? jsonObjectStart.optInt("position_id") : 0;

		JSONObject jsonObjectSuspend = jsonObjectPlayerAd != null ? jsonObjectPlayerAd.optJSONObject("suspend") : null;
		pausePositionId = jsonObjectSuspend != null ? jsonObjectSuspend.optInt("position_id") : 0;

		JSONObject jsonObjectEnd = jsonObjectPlayerAd != null ? jsonObjectPlayerAd.optJSONObject("end") : null;
		endPositionId = jsonObjectEnd != null ? jsonObjectEnd.optInt("position_id") : 0;


		if (jsonObjectData.has("chat_room")) {
			JSONObject jsonObjectChatRoom = jsonObjectData.optJSONObject("chat_room");
			// chatRoom is created whenever the key exists, even when its value is not an object;
			// isOpen is true only when is_open equals 1.
			chatRoom = new ChatRoom();
			if (jsonObjectChatRoom != null && jsonObjectChatRoom.has("is_open")) {
				chatRoom.isOpen = jsonObjectChatRoom.optInt("is_open", 0) == 1;
			}

			if (jsonObjectChatRoom != null && jsonObjectChatRoom.has("chat_info")) {
				try {
					JSONObject jsonObjectChatInfo = jsonObjectChatRoom.optJSONObject("chat_info");
					if (jsonObjectChatInfo != null) {
						chatRoom.name = jsonObjectChatInfo.optString("name");
						chatRoom.groupId = jsonObjectChatInfo.optString("groupId");
						chatRoom.ownerAccount = jsonObjectChatInfo.optString("ownerAccount");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
 			}
		}

		JSONObject jsonObject = jsonObjectData.optJSONObject("meta");
		if (jsonObject == null || 0 == jsonObject.length()) {
			// Marks the reply as failed even though the server state was true, so callers check
			// state rather than a null articleItem.
			state = false;
			return;
		}


		articleItem = ArticleItem.parse(jsonObject);

		//组件列表
		JSONArray components = jsonObjectData.optJSONArray("components");
		if (components != null && components.length() > 0) {

			//component
			JSONObject component = null;
			// The components list is only created when the array has entries; otherwise it stays
			// null.
			this.components = new ArrayList<>();
			for (int i = 0; i < components.length(); i++) {
				component = components.optJSONObject(i);
				ComponentItem component1 = new ComponentItem();
				component1.parse(component);

				this.components.add(component1);
			}
		}

		//融云聊天室
		JSONObject rongCloud = jsonObjectData.optJSONObject("rong_cloud");
		if (rongCloud != null) {
			chatRoomId = rongCloud.optString("chatRoomId");
		}

		JSONObject jsonObjectAd = jsonObjectData.optJSONObject("ad");
		adPositionId = jsonObjectAd != null ? jsonObjectAd.optInt("position_id", 0) : 0;

		// Related catalogs are read from meta, not from data, and fill two parallel lists in which
		// index i describes the same entry.
		if (jsonObject.has("relativeCatalogs")) {		//相关推荐的数据
			mArticleItems = new ArrayList<>();
			mCatalogItem = new ArrayList<>();

			JSONArray jsonArray = jsonObject.optJSONArray("relativeCatalogs");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					ArticleItem articleItem = new ArticleItem();
					CatalogItem catalogItem = new CatalogItem();
					// getJSONObject throws JSONException for an entry that is not an object, and
					// the exception leaves readFromJson.
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					articleItem.setTitle(jsonObject1.optString("name"));

					int type = jsonObject1.optInt("type");
					// Type 10 maps to style 100002 and type 3 to 100001; any other type is used as
					// the style unchanged.
					if (type == 10)
						catalogItem.setCatalogStyle(100002);
					else if (type == 3)
						catalogItem.setCatalogStyle(100001);
 					else
						catalogItem.setCatalogStyle(jsonObject1.optInt("type"));

					// The id is read as an int and turned into a string, so a missing id becomes
					// "0".
					catalogItem.setCatid("" + jsonObject1.optInt("id"));
					catalogItem.setLogo(jsonObject1.optString("logo"));
					catalogItem.setCatname(jsonObject1.optString("name"));

					articleItem.setId(jsonObject1.optLong("id"));
					articleItem.setLogo(jsonObject1.optString("logo"));
					articleItem.setType(jsonObject1.optInt("type"));
					articleItem.setUrl(jsonObject1.optString("url"));

					mArticleItems.add(articleItem);
					mCatalogItem.add(catalogItem);
				}
			}
		}
	}


	/**
	 * Null unless meta had a relativeCatalogs key.
	 */
	public ArrayList<ArticleItem> mArticleItems;
	public ArrayList<CatalogItem> mCatalogItem;

	//融云
	public String chatRoomId;
	public ChatRoom chatRoom;

	public ArrayList<ComponentItem> components; //组件列表


}
