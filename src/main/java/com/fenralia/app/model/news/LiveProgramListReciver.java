/*
 * Parses a week-by-week live program schedule when the inherited state flag is true. fastjson
 * turns the "data" array into ProgramWeekItem objects and calls setPlaybill on each, which parses
 * the playbill text into that week's programList. A second pass then stores each program's start
 * and end as epoch milliseconds, obtained from DateParse on the starttime and endtime strings.
 */
package com.fenralia.app.model.news;

import com.alibaba.fastjson.JSONArray;
import com.fenralia.app.assembly.adapter.IAdapterTitle;
import com.fenralia.app.assembly.util.DateParse;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveProgramListReciver extends BaseMessageReciver {

	public List<ProgramWeekItem>  programListItems = null;

	@Override
	public void readFromJson(JSONObject jo) throws JSONException {
		super.readFromJson(jo);
		if(state){
			// Appending "" turns a missing array into the text "null" rather than failing at this
			// point.
			programListItems  = JSONArray.parseArray(jo.optJSONArray("data")+"",ProgramWeekItem.class);
			if(programListItems != null){
			// One try wraps both loops, so the first item whose date fails stops conversion of
			// every item after it; earlier items keep their converted values.
			try {
				for (ProgramWeekItem pi:programListItems) {
					if(pi.programList != null){
						for (ProgramListItem i:pi.programList
						) {

								i.setStartLong(DateParse.parseDate(i.getStarttime(),null).getTime());
								i.setEndLong(DateParse.parseDate(i.getEndtime(),null).getTime());

						}
					}
				}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	public static class ProgramWeekItem implements Serializable, IAdapterTitle {
		private static final long serialVersionUID = 234251910313043814L;
		protected String title;
		protected String week;
		protected String date;
		protected String playbill;
		public boolean selected=false;
		public List<ProgramListItem>  programList = null;

		@Override
		public String getTitle(){
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getWeek() {
			return week;
		}

		public void setWeek(String week) {
			this.week = week;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getPlaybill() {
			return playbill;
		}

		/**
		 * Setting playbill also replaces programList, so the list exists only when this setter has
		 * received the JSON array text.
		 */
		public void setPlaybill(String playbill) {
			this.playbill = playbill;
			List<ProgramListItem> programListItems = JSONArray.parseArray(playbill,ProgramListItem.class);

			this.programList = programListItems;
		}
	}
}
