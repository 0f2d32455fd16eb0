/*
 * Builds the share targets shown in the video player and maps a tapped entry back to a share
 * platform. getShareItem reloads the localized titles and adds a WeChat pair, a Weibo entry and a
 * QQ pair. Each group is added only when the server config enables it and the matching
 * SocialShareControl check returns true. The click listener reads the same shareItems list and
 * compares the tapped title with the static title strings, so getShareItem has to run first.
 * getShareItemClickListener does that before handing the listener out.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.cloud.ijkplayersdk.obj.ShareItem;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ShareOnItemClick;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.share.SocialShareControl;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放时用来分享图标的数据
 * 为视频分享的默认集合
 * 是为分享图片添加数据的过程
 */

public class VideoPlayerShareData {
	//设置数据
	ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
	/**
	 * Default titles, which getShareItem overwrites with the resource strings; being static, the
	 * last loaded values are shared by every instance.
	 */
	static String WeiXinFriend ="微信好友";
	static String WeiXinCircle ="微信朋友圈";
	static String SinaWeiBo = "新浪微博";
	static String QQ = "QQ";
	static String QQZone = "QQ空间";
	//设置图片的分享监听
	OnShareItemClickListener shareItemClickListener = new OnShareItemClickListener();
	public List<ShareItem> getShareItem(Context context) {
		shareItems.clear();
		WeiXinFriend =context.getString(R.string.WeiXinFriend);
		WeiXinCircle =context.getString(R.string.WeiXinCircle);
		SinaWeiBo = context.getString(R.string.SinaWeiBo);
		QQ = context.getString(R.string.QQ);
		QQZone = context.getString(R.string.QQZone);
		OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();
		// A null otherFunction disables every channel, and only a value above zero enables one. A
		// QQ value of 0 leaves out both QQ and QQ zone.
		boolean shareQQ = otherFunction != null && otherFunction.getShare().getQq() > 0;
		boolean shareWeiBo = otherFunction != null && otherFunction.getShare().getWeibo() > 0;
		boolean shareWeiXin = otherFunction != null && otherFunction.getShare().getWechat() > 0;

		if (shareWeiXin && SocialShareControl.isWeiXinInstall(context)) {
			shareItems.add(new MyShareItem(WeiXinFriend ,R.drawable.grid_weixin_friend));
			shareItems.add(new MyShareItem(WeiXinCircle ,R.drawable.grid_weixin_circle));
		}
		if (shareWeiBo && SocialShareControl.isSinaInstall(context)) {
			shareItems.add(new MyShareItem(SinaWeiBo,R.drawable.grid_sina));
		}
		if (shareQQ && SocialShareControl.isQQInstall(context)) {
			shareItems.add(new MyShareItem(QQ,R.drawable.grid_qq));
			shareItems.add(new MyShareItem(QQZone, R.drawable.grid_qzone));
		}
		return shareItems;
	}
	/**
	 * Returns this object's single listener, so a second call rebinds it to the newer article and
	 * activity.
	 */
	public OnShareItemClickListener getShareItemClickListener(ArticleItem item,Activity context) {
			getShareItem(context);
            shareItemClickListener.articleItem = item;
            shareItemClickListener.activity =context;
			return shareItemClickListener;
		}
    //分享图片的设置
	public class OnShareItemClickListener implements ShareOnItemClick {
		public ArticleItem articleItem;
		public Activity activity;
		@Override
		public void shareonItemClick(AdapterView<?> parent, View view, int position, long id) {
			// An empty list or a position past its end returns without sharing; position 3 with
			// only the two WeChat entries does nothing.
			if(shareItems.size() == 0)
				return;
			if(position >= shareItems.size())
				return;
			
			// The platform is chosen by title text; if two channels had identical titles, the
			// first matching branch would always be taken.
			String title = shareItems.get(position).getTitle();
			if(WeiXinFriend.equals(title))
			{
				share(SHARE_MEDIA.WEIXIN, articleItem,activity);
			}else if(WeiXinCircle.equals(title))
			{
				share(SHARE_MEDIA.WEIXIN_CIRCLE, articleItem,activity);

			}else if(SinaWeiBo.equals(title))
			{
				share(SHARE_MEDIA.SINA, articleItem,activity);

			}else if(QQ.equals(title))
			{
				share(SHARE_MEDIA.QQ, articleItem,activity);
			}else if(QQZone.equals(title))
			{
				share(SHARE_MEDIA.QZONE, articleItem,activity);
			}
		}
		
		public void share(SHARE_MEDIA platform,ArticleItem articleItem ,Activity activity){
			ShareGridClickUtil.share(platform, articleItem, activity);
		}
	}
	//分享
	static class MyShareItem implements ShareItem{
		
		String title;
		int imgId;
		
		public MyShareItem(String title,int imgId){
			this.title = title;
			this.imgId = imgId;
		}

		@Override
		public String getTitle() {
			return title;
		}

		@Override
		public int getImgId() {
			return imgId;
		}
		
	}
}
