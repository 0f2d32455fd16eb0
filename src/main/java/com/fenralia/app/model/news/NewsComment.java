/*
 * Turns a comment-list response into CommentItem objects. After the base receiver reads the
 * message, the "data" array is written back to text and parsed by fastjson into commentList.
 * CommentItem is also Parcelable, so a comment can travel in an Android Bundle or Intent.
 * writeToParcel and CREATOR form a pair that must write and read the same fields in the same
 * order.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsComment extends BaseMessageReciver {
	/**
	 * Keeps its previous value, which is null on a new instance, when the message has no "data"
	 * array.
	 */
	public List<CommentItem>  commentList = null;
	@Override
	public void readFromJson(JSONObject jo) throws JSONException {
		super.readFromJson(jo);
		JSONArray commentListItems = jo.optJSONArray("data");
		if(commentListItems == null){
			return;
		}
		// The fields are private, so fastjson fills each item through its setters, and a JSON key
		// binds only where a matching setter exists.
		commentList  = com.alibaba.fastjson.JSONArray.parseArray(commentListItems.toString(), CommentItem.class);

	}

	public static class CommentItem implements Parcelable {

		private String id;
		private String commentid;
		private String topicid;
		private String followid;
		private String content;
		private String createdby;
		private String time;
		private String date;
		private String nickname;
		private String avatar;

		private int status;
		private int supports; //点赞数
		private String reports;
		private int sensitive;
		private String istop;
		private String anonymous;
		private String location;
		private String follow;
		private String followdata;
		/**
		 * Written to the parcel first, as the string "1" or "0", ahead of every other field.
		 */
		private boolean ispraise;

		public boolean isIspraise() {
			return ispraise;
		}

		public void setIspraise(boolean ispraise) {
			this.ispraise = ispraise;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getCommentid() {
			return commentid;
		}

		public void setCommentid(String commentid) {
			this.commentid = commentid;
		}

		public String getTopicid() {
			return topicid;
		}

		public void setTopicid(String topicid) {
			this.topicid = topicid;
		}

		public String getFollowid() {
			return followid;
		}

		public void setFollowid(String followid) {
			this.followid = followid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreatedby() {
			return createdby;
		}

		public void setCreatedby(String createdby) {
			this.createdby = createdby;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getSupports() {
			return supports;
		}

		public void setSupports(int supports) {
			this.supports = supports;
		}

		public String getReports() {
			return reports;
		}

		public void setReports(String reports) {
			this.reports = reports;
		}

		public int getSensitive() {
			return sensitive;
		}

		public void setSensitive(int sensitive) {
			this.sensitive = sensitive;
		}

		public String getIstop() {
			return istop;
		}

		public void setIstop(String istop) {
			this.istop = istop;
		}

		public String getAnonymous() {
			return anonymous;
		}

		public void setAnonymous(String anonymous) {
			this.anonymous = anonymous;
		}

		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public String getFollow() {
			return follow;
		}

		public void setFollow(String follow) {
			this.follow = follow;
		}

		public String getFollowdata() {
			return followdata;
		}

		public void setFollowdata(String followdata) {
			this.followdata = followdata;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		/**
		 * Returns the same shared CREATOR instance declared below.
		 */
		public static Creator<CommentItem> getCreator() {
			return CREATOR;
		}

		@Override
		public int describeContents() {
			// Zero means the parcel carries no file descriptors.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The boolean goes out as text; createFromParcel treats only "1" as true, so any other
			// string, including null, comes back as false.
			dest.writeString(ispraise?"1":"0");
			dest.writeString(this.id);
			dest.writeString(this.commentid);
			dest.writeString(this.topicid);
			dest.writeString(this.followid);
			dest.writeString(this.content);
			dest.writeString(this.createdby);
			dest.writeString(this.time);
			dest.writeString(this.date);
			dest.writeString(this.nickname);
			// Ints and strings are interleaved, and Parcel stores no field names. Each read in
			// CREATOR must match this exact sequence of types, or later fields shift and come back
			// wrong.
			dest.writeInt(this.status);
			dest.writeInt(this.supports);
			dest.writeString(this.reports);
			dest.writeInt(this.sensitive);
			dest.writeString(this.istop);
			dest.writeString(this.anonymous);
			dest.writeString(this.location);
			dest.writeString(this.follow);
			dest.writeString(this.followdata);
			dest.writeString(this.avatar);
		}

		/**
		 * Rebuilds a CommentItem by calling setters in the write order, so a new field must be
		 * added at the same position both in writeToParcel and here.
		 */
		public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
			@Override
			public CommentItem createFromParcel(Parcel in) {
				CommentItem item = new CommentItem();
				item.setIspraise("1".equals(in.readString()));
				item.setId(in.readString());
				item.setCommentid(in.readString());
				item.setTopicid(in.readString());
				item.setFollowid(in.readString());
				item.setContent(in.readString());
				item.setCreatedby(in.readString());
				item.setTime(in.readString());
				item.setDate(in.readString());
				item.setNickname(in.readString());
				item.setStatus(in.readInt());
				item.setSupports(in.readInt());
				item.setReports(in.readString());
				item.setSensitive(in.readInt());
				item.setIstop(in.readString());
				item.setAnonymous(in.readString());
				item.setLocation(in.readString());
				item.setFollow(in.readString());
				item.setFollowdata(in.readString());
				item.setAvatar(in.readString());
				return item;
			}

			@Override
			public CommentItem[] newArray(int size) {
				return new CommentItem[size];
			}
		};
	}
}
