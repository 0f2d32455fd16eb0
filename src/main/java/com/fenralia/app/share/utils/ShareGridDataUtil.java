/*
 * Builds the lists of share targets shown in a share grid. Each target is added only when its
 * resource flag is "1" and, for the social apps, when the app is installed. initBaseShareGridData
 * fills the base list. initAllowedGridData fills a second list in its own order. The remaining
 * methods find entries in the base list by label, type or equals and change or remove the first
 * match. The display labels are static, so every instance shares whatever the last initFields call
 * loaded.
 */
package com.fenralia.app.share.utils;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.fenralia.app.share.R;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.model.ShareGridItem;

import java.util.ArrayList;
import java.util.List;

public class ShareGridDataUtil {

    /**
     * Base grid entries, rebuilt by initBaseShareGridData and the only list the lookup and update
     * methods search.
     */
    public final List<ShareGridItem> BaseShareGridData = new ArrayList<>();
    /**
     * Second list, rebuilt by initAllowedGridData and exposed by getAllowedShareGridData.
     */
    public final List<ShareGridItem> allowedShareGridData = new ArrayList<ShareGridItem>();

    /**
     * Default labels that initFields replaces with localised resource strings. Each new item uses
     * its label as its type.
     */
    public static String WeiXinFriend = "微信";
    public static String WeiXinCircle = "朋友圈";
    public static String SinaWeiBo = "微博";
    public static String QQ = "QQ";
    public static String QQZone = "QQ空间";
    public static String CopyLink = "复制链接";
    public static String RenRen = "人人网";

    public void initFields(Context context) {
        CopyLink = context.getString(R.string.CopyLink);
        WeiXinFriend = context.getString(R.string.WeiXinFriend);
        WeiXinCircle = context.getString(R.string.WeiXinCircle);
        SinaWeiBo = context.getString(R.string.SinaWeiBo);
        QQ = context.getString(R.string.QQ);
        QQZone = context.getString(R.string.QQZone);
        RenRen = context.getString(R.string.RenRen);
    }

    /**
     * Clears and refills the base list in this order: WeChat friend, WeChat moments, Weibo, QQ, QQ
     * Zone and then copy link. Copy link is always added. For example, with every flag set to "1"
     * and only WeChat installed, the list is friend, moments and copy link.
     */
    public void initBaseShareGridData(Context context) {
        if (BaseShareGridData.size() > 0) {
            BaseShareGridData.clear();
        }
        initFields(context);
        boolean likeEnable = "1".equals(context.getResources().getString(R.string.openLikeBtn));
        boolean ShareQQ = "1".equals(context.getResources().getString(R.string.openQQShare));
        boolean ShareSina = "1".equals(context.getResources().getString(R.string.openSinaShare));
        if ("1".equals(context.getResources().getString(R.string.openWeiXinShare)) && SocialShareControl.isWeiXinInstall(context)) {
            ShareGridItem weixinFriend = new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, ShareGridDataUtil.WeiXinFriend);
            ShareGridItem weiXinCircle = new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle, ShareGridDataUtil.WeiXinCircle);
            BaseShareGridData.add(weixinFriend);
            BaseShareGridData.add(weiXinCircle);
        }
        if (ShareSina && SocialShareControl.isSinaInstall(context)) {
            ShareGridItem weibo = new ShareGridItem(SinaWeiBo, R.drawable.grid_sina, SinaWeiBo);
            BaseShareGridData.add(weibo);
        }
        if (ShareQQ && SocialShareControl.isQQInstall(context)) {
            ShareGridItem qq = new ShareGridItem(QQ, R.drawable.grid_qq, ShareGridDataUtil.QQ);
            ShareGridItem qzone = new ShareGridItem(QQZone, R.drawable.grid_qzone, ShareGridDataUtil.QQZone);
            BaseShareGridData.add(qq);
            BaseShareGridData.add(qzone);
        }
        ShareGridItem copylink = new ShareGridItem(CopyLink, R.drawable.grid_copy_link, ShareGridDataUtil.CopyLink);
        BaseShareGridData.add(copylink);
    }

    /**
     * Unlike the base list, moments comes before friend and QQ before Weibo. No copy link entry is
     * added, so with no app enabled or installed the list stays empty.
     */
    public void initAllowedGridData(Context context) {
        if (allowedShareGridData.size() > 0) {
            allowedShareGridData.clear();
        }
        initFields(context);
        boolean likeEnable = "1".equals(context.getResources().getString(R.string.openLikeBtn));
        boolean ShareQQ = "1".equals(context.getResources().getString(R.string.openQQShare));
        boolean ShareSina = "1".equals(context.getResources().getString(R.string.openSinaShare));
        if ("1".equals(context.getResources().getString(R.string.openWeiXinShare)) && SocialShareControl.isWeiXinInstall(context)) {
            ShareGridItem weiXinCircle = new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle, ShareGridDataUtil.WeiXinCircle);
            ShareGridItem weixinFriend = new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, ShareGridDataUtil.WeiXinFriend);
            allowedShareGridData.add(weiXinCircle);
            allowedShareGridData.add(weixinFriend);
        }
        if (ShareQQ && SocialShareControl.isQQInstall(context)) {
            ShareGridItem qq = new ShareGridItem(QQ, R.drawable.grid_qq, ShareGridDataUtil.QQ);
            ShareGridItem qzone = new ShareGridItem(QQZone, R.drawable.grid_qzone, ShareGridDataUtil.QQZone);
            allowedShareGridData.add(qq);
            allowedShareGridData.add(qzone);
        }
        if (ShareSina && SocialShareControl.isSinaInstall(context)) {
            ShareGridItem weibo = new ShareGridItem(SinaWeiBo, R.drawable.grid_sina, SinaWeiBo);
            allowedShareGridData.add(weibo);
        }
    }

    public List<ShareGridItem> getAllowedShareGridData() {
        return allowedShareGridData;
    }

    /**
     * Matches with ShareGridItem.equals, so a label match or a type match removes the entry. The
     * loop stops right after removing, because going on with the for-each loop after a remove
     * would throw ConcurrentModificationException.
     */
    public void removeGridItem(ShareGridItem item) {
        for (ShareGridItem gridItem : BaseShareGridData) {
            if (item.equals(gridItem)) {
                BaseShareGridData.remove(gridItem);
                break;
            }
        }
    }

    /**
     * Matches the label exactly. The label argument must not be null, since equals is called on
     * it.
     */
    public void removeGridItem(String label) {
        for (ShareGridItem item : BaseShareGridData) {
            if (label.equals(item.label)) {
                BaseShareGridData.remove(item);
                break;
            }
        }
    }

    /**
     * Sets like status and count on the first base entry with this label. It does nothing when no
     * entry matches.
     */
    public void initLike(String label, int status, long count) {
        for (ShareGridItem item : BaseShareGridData) {
            if (label.equals(item.label)) {
                item.setIsSupport(status);
                item.setSupportCount(count);
                break;
            }
        }
    }

    public void setGridItemBadgeViewColor(String label, int color) {
        for (ShareGridItem item : BaseShareGridData) {
            if (label.equals(item.label)) {
                item.setBadgeViewColor(color);
                break;
            }
        }
    }

    /**
     * Reports whether a direct child of the window decor view has the resource entry name
     * "navigationBarBackground". Children with id -1, which is View.NO_ID, are skipped because
     * they have no resource name to look up.
     */
    public static boolean isNavigationBarExist(Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != -1) {
                    String id = activity.getResources().getResourceEntryName(vp.getChildAt(i).getId());
                    if ("navigationBarBackground".equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks for a match by equals, then renames by item.type. The entry renamed is therefore the
     * first one whose type equals item.type, even when the match came through the label.
     */
    public void setGridItemLable(ShareGridItem item, String lable) {
        for (ShareGridItem gridItem : BaseShareGridData) {
            if (gridItem.equals(item)) {
                setGridItemLable(item.type, lable);
                break;
            }
        }

    }

    /**
     * Changes only the label. Because the type stays the same, later type lookups still find the
     * entry, but lookups by the old label no longer do.
     */
    public void setGridItemLable(String type, String lable) {
        for (ShareGridItem gridItem : BaseShareGridData) {
            if (gridItem.type.equals(type)) {
                gridItem.label = lable;
                break;
            }
        }

    }


}
