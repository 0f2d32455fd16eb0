/*
 * Builds the lists of share targets shown in a share grid. Each rebuild clears its list, calls
 * initFields, reads the server share switches and adds a platform only when its switch is above
 * zero and the matching app is installed. The base list always ends with copy-link, and the poster
 * and save-to-phone entries are appended by separate calls after it is built.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;

public class SBShareUtils extends ShareGridDataUtil {

    /**
     * Each label is passed as both the first and third ShareGridItem argument.
     */
    public static String Save2Phone = "保存至手机";
    public static String SharePoster = "海报分享";

    @Override
    public void initAllowedGridData(Context context) {
        // Clearing first lets repeated calls rebuild the list without duplicates.
        if (allowedShareGridData.size() > 0) allowedShareGridData.clear();
        initFields(context);
        OtherFunctionBean othInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();
        // A null OtherFunctionBean turns off all three platforms.
        boolean qq = othInfo != null && othInfo.getShare().getQq() > 0;
        boolean sina = othInfo != null && othInfo.getShare().getWeibo() > 0;
        boolean wxin = othInfo != null && othInfo.getShare().getWechat() > 0;

        // With wechat 1, weibo 0 and qq 2, and WeChat and QQ installed, this list becomes circle,
        // friend, QQ, QZone.
        if (wxin && SocialShareControl.isWeiXinInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle, WeiXinCircle));
            allowedShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, WeiXinFriend));
        }

        if (qq && SocialShareControl.isQQInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(QQ, R.drawable.grid_qq, QQ));
            allowedShareGridData.add(new ShareGridItem(QQZone, R.drawable.grid_qzone, QQZone));
        }

        if (sina && SocialShareControl.isSinaInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.grid_sina, SinaWeiBo));
        }

    }


    @Override
    public void initBaseShareGridData(Context context) {
        if (BaseShareGridData.size() > 0) BaseShareGridData.clear();
        initFields(context);
        OtherFunctionBean othInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();
        boolean qq = othInfo != null && othInfo.getShare().getQq() > 0;
        boolean sina = othInfo != null && othInfo.getShare().getWeibo() > 0;
        boolean wxin = othInfo != null && othInfo.getShare().getWechat() > 0;

        // This list orders platforms differently from the allowed list: friend comes before
        // circle, and Sina before QQ.
        if (wxin && SocialShareControl.isWeiXinInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, WeiXinFriend));
            BaseShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle, WeiXinCircle));//微信圈
        }

        if (sina && SocialShareControl.isSinaInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.grid_sina, SinaWeiBo));
        }

        if (qq && SocialShareControl.isQQInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(QQ, R.drawable.grid_qq, QQ));
            BaseShareGridData.add(new ShareGridItem(QQZone, R.drawable.grid_qzone, QQZone));
        }

        // Copy-link is added whatever the server switches are and whichever apps are installed.
        BaseShareGridData.add(new ShareGridItem(CopyLink, R.drawable.grid_copy_link, CopyLink));
    }

    public void initPostShareGrid(Context context) {

        // The rebuild clears the list first, so the poster entry is appended exactly once, last.
        initBaseShareGridData(context);
        addPosterShareItem();
    }

    /**
     * 海报分享
     */
    public void addPosterShareItem() {
        // Nothing here clears the list or checks for an existing entry, so two calls add two
        // poster items.
        BaseShareGridData.add(new ShareGridItem(SharePoster, R.drawable.share_poster_image, SharePoster));
    }

    /**
     * 保存至手机
     */
    public void addSavePosterImage() {
        // Not part of initPostShareGrid, so it must be called separately after a rebuild.
        BaseShareGridData.add(new ShareGridItem(Save2Phone, R.drawable.save_share_poster, Save2Phone));
    }
}
