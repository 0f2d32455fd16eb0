/*
 * Holds addTime, hotName and orderFlag as strings. They can be filled through the all-fields
 * constructor, or through the no-arg constructor plus setters, the form reflection-based binders
 * use; the fields are also public.
 */
package com.fenralia.app.newsmodule.model;

public class SearchHotWordItem {

	public String addTime;
	public String hotName;
	public String orderFlag;

	public SearchHotWordItem() {
	}

	public SearchHotWordItem(String addTime, String hotName, String orderFlag) {
		this.addTime = addTime;
		this.hotName = hotName;
		this.orderFlag = orderFlag;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getHotName() {
		return hotName;
	}

	public void setHotName(String hotName) {
		this.hotName = hotName;
	}

	public String getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(String orderFlag) {
		this.orderFlag = orderFlag;
	}

}
