/*
 * Plain holder for everything SocialShareControl.share needs: an integer SHARE_TYPE that picks the
 * builder, plus the URL, text, image, video and music fields the builders read.
 */
package com.fenralia.app.share;

public class SocialShareInfo {

	public static final int SHARE_TYPE_WEB = 1;// 网页
	public static final int SHARE_TYPE_TEXT = 2;// 分享文字
	public static final int SHARE_TYPE_IMAGE = 3;// 单个图片
	public static final int SHARE_TYPE_IMAGE_LIST = 4;// 图片集合
	public static final int SHARE_TYPE_VIDEO = 5;// 视屏
	public static final int SHARE_TYPE_MUSIC = 6;// 音乐
	public static final int SHARE_TYPE_EMOJI = 7;// 表情
	public static final int SHARE_TYPE_MIN = 8;// 推送到小程序

	/**
	 * Defaults to SHARE_TYPE_WEB, so an object built by the four-argument constructor is shared as
	 * a web link.
	 */
	public int SHARE_TYPE = SHARE_TYPE_WEB;
	public String shareUrl;// 分享的url
	public String shareTitle;// 分享的标题
	public String shareContent;// 分享的内容
	public String imageUrl;// 分享的图片

	public String videoDescription;//视频描述
	public String videoUrl;//视频地址
	public String videoTitle;//视频标题
	public String videoThumb;

	public String musicTargetUrl;

	public String musicUrl;//音乐地址
	public String musicDescription;//音乐描述
	public String musicThumb;
	public Object shareObject;//分享的对象


	public SocialShareInfo() {
	}

	/**
	 * Fills only the fields shareWeb reads; the video and music fields stay null.
	 */
	public SocialShareInfo(String shareUrl, String shareTitle, String shareContent, String imageUrl) {
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.imageUrl = imageUrl;
	}
}
