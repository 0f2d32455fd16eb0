/*
 * Holds a single public string constant, a URL scheme prefix, and no behavior.
 */
package com.fenralia.app.reslib.util;

public class YouZanSDKMp {

	public static final String YouZanUrlPrefix = "youzan_sdk://";

}
