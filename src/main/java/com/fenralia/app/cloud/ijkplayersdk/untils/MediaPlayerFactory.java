package com.fenralia.app.cloud.ijkplayersdk.untils;

/**
 * Settings of the players the video player creates: mUserAgent, when set, is the User-Agent
 * that stream addresses are requested with.
 */
public class MediaPlayerFactory {
    public static String mUserAgent;
}
