/*
 * Declares a setter and a getter for holding a raw JSONObject.
 */
package com.fenralia.app.model.news;

import org.json.JSONObject;

public interface SetOriginData {
	public void setOriginData(JSONObject data);
	public JSONObject getOriginData();

}
