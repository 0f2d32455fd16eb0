/*
 * Turns a server message whose "data" object describes one playable media item into a
 * MediaPathInfo, after the base receiver's readFromJson has run on the whole message. The org.json
 * "data" object is written back to text and parsed by fastjson, which fills the bean through its
 * setters. The result is stored in the public mediaInfo field. If "data" is missing or is not an
 * object, mediaInfo keeps its previous value, which is null on a new instance.
 */
package com.fenralia.app.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMediaPlayPathMsgReciver extends BaseMessageReciver {

	@Override
	public void readFromJson(JSONObject jo) throws JSONException {
		super.readFromJson(jo);
		JSONObject data = jo.optJSONObject("data");
		if(data != null){
			// Unlike the other receivers here, this step does not check the state flag, so it runs
			// whenever a "data" object exists; a fastjson parse failure propagates out of
			// readFromJson as an unchecked exception.
			mediaInfo = com.alibaba.fastjson.JSONObject.parseObject(data.toString(),MediaPathInfo.class);
		}
	}
	public LiveMediaPlayPathMsgReciver.MediaPathInfo mediaInfo = null;

	public static class MediaPathInfo{
		protected String contentid;
		protected String title;
		protected String thumb;
		protected String description;
		protected String shareurl;
		/**
		 * Its accessors are isPlay and setPlay, so by bean naming the property is called play.
		 */
		protected boolean isPlay;
		protected int modelid;
		protected String source;
		protected String setid;
		protected String channelId;
		protected String liveUrl;

		public String getContentid() {
			return contentid;
		}

		public void setContentid(String contentid) {
			this.contentid = contentid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getThumb() {
			return thumb;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public boolean isPlay() {
			return isPlay;
		}

		public void setPlay(boolean play) {
			isPlay = play;
		}

		public int getModelid() {
			return modelid;
		}

		public void setModelid(int modelid) {
			this.modelid = modelid;
		}

		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public String getSetid() {
			return setid;
		}

		public void setSetid(String setid) {
			this.setid = setid;
		}

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
