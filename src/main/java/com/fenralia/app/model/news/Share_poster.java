/*
 * A plain holder that pairs a type string with a value string.
 */
package com.fenralia.app.model.news;

public class Share_poster {
	public String type;
	public String value;

}
