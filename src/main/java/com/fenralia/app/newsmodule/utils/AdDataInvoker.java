/*
 * Fetches the player ads for a video and turns the JSON reply into ad items the player can use.
 * The constructor wraps the callback in a BaseDataReciverHandler and stores it in the inherited
 * dataReciver. getVideoAd passes that handler and a new AdDataReciver to
 * DataInvokeUtil.getPlayerAd. AdDataReciver reads the status fields, then reads totaltime and the
 * data array from returnData. fastjson maps that array onto AdvItemX, which exposes AdvItem's src,
 * href, type and time fields through the AdItem interface.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.AdvItem;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdDataInvoker extends BaseDataInvoker {
	public static final int PauseAd=2,EndAd = 3,BufferAd = 1,InsertAd=4;

	public AdDataInvoker(DataInvokeCallBack<AdDataReciver> dataInvokeCallBack) {
		this.dataReciver = new BaseDataReciverHandler(dataInvokeCallBack);
	}
	//v_id	视频id
	//userid	登录用户id，如果有则传，没有不传
	//account	登录用户账号，如果有则传，没有不传
	//adtype	广告类型 buffer：缓冲广告，pause：暂停广告 end：结束广告
	public void getVideoAd(final String videoId,String userId,String account,int adType) {
		// getPlayerAd takes the video id last, unlike this method's own parameter order, so keep
		// the argument order when editing.
		DataInvokeUtil.getPlayerAd(userId, account, adType, videoId, dataReciver, new AdDataReciver());
	}

	public static class AdDataReciver implements IJsonParsable {

		/**
		 * Stays null when returnData is absent or its data array is missing or empty, so readers
		 * must check for null.
		 */
		public List<AdvItemX> adList;
		public int returnCode;
		public String returnDesc;
		/**
		 * Stays 0 unless returnData carries a totaltime value.
		 */
		public int totaltime=0;

		@Override
		public void readFromJson(JSONObject jsonObject) {
			this.returnCode=jsonObject.optInt("returnCode");
			this.returnDesc=jsonObject.optString("returnDesc");
			JSONObject returndata=jsonObject.optJSONObject("returnData");
			if(returndata!=null){
				totaltime=returndata.optInt("totaltime",0);
				JSONArray jsonArray=returndata.optJSONArray("data");
				if(jsonArray!=null&&jsonArray.length()>0){
					// The org.json array is turned back into text by string concatenation, then
					// reparsed by fastjson, which fills AdvItemX fields by matching JSON keys.
					adList= com.alibaba.fastjson.JSONArray.parseArray(""+jsonArray,AdvItemX.class);
				}
			}

		}

		@Override
		public void responseHeader(Header[] headers) {

		}

		public static class AdvItemX extends AdvItem implements AdItem{
			/**
			 * Defaults to false unless the parsed JSON carries a matching key or setCanClose is
			 * called later.
			 */
			protected boolean canClose=false;

			@Override
			public String getUrl() {
				return src;
			}

			@Override
			public String getLinkUrl() {return href;}

			@Override
			public boolean getIsVideo() {
				// Only a type value of 3 counts as a video ad. Every other value reports false.
				return type==3;
			}

			@Override
			public int getCountDown() {
				return time;
			}

			@Override
			public boolean getCanClose() {
				return canClose;
			}

			public void setCanClose(boolean canClose) {
				this.canClose = canClose;
			}

		}
	}
}
