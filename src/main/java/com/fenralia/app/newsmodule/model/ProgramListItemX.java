/*
 * Extends ProgramListItem with three extra strings (urlBack, sid, jsonfile) that back the
 * MediaProgramItem getters. parse copies a plain ProgramListItem's fields into this object and
 * leaves the three extra strings untouched.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.fenralia.app.model.news.ProgramListItem;

public class ProgramListItemX extends ProgramListItem implements MediaProgramItem {

	private static final long serialVersionUID = 245933292699009309L;



	public String urlBack;
	public String sid;
	public String jsonfile;


	public void setUrlBack(String urlBack) {
		this.urlBack = urlBack;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setJsonfile(String jsonfile) {
		this.jsonfile = jsonfile;
	}

	@Override
	public String getUrlBack() {
		return urlBack;
	}

	@Override
	public String getSid() {
		return sid;
	}

	@Override
	public String getJsonfile() {
		return jsonfile;
	}

	/**
	 * Copies eleven inherited fields one by one through the source's getters. A field not listed
	 * here is not carried over, and a null argument throws NullPointerException.
	 */
	public void parse(ProgramListItem programListItem) {
		this.channelid = programListItem.getChannelid();
		this.Description = programListItem.getDescription();
		this.endtime = programListItem.getEndtime();
		this.Id = programListItem.getId();
		this.isPlaying = programListItem.getIsPlaying();
		this.Length = programListItem.getLength();
		this.Name = programListItem.getName();
		this.PlayTime = programListItem.getPlayTime();
		this.starttime = programListItem.getStarttime();
		this.time = programListItem.getTime();
		this.url = programListItem.getUrl();
	}
}
