/*
 * Turns a tap on a share-grid entry into an action on an article: copying a cleaned link, showing
 * a toast for the report label, or starting a third-party share. The grid overloads look up the
 * tapped entry's label by position and funnel into shareHandle. shareHandle maps the label through
 * shareMediaMap to a SHARE_MEDIA platform, calls share, then registers a one-shot
 * ShareListenerImpl. share records analytics, builds the title, description, logo and URL from the
 * article, hands them to SocialShareControl and awards points. Every outgoing URL goes through
 * handleShareUrlParam, which strips user and share-override query parameters and adds share=true.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvarex.collect.AcquisitionManager;
import com.quaroTo.ReportManager;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.WebUrlContractParam;
import com.fenralia.app.model.utils.WebViewUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect;
import com.fenralia.app.reslib.analysis.AnalysisModel;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.SocialShareInfo;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareGridClickUtil {

    /**
     * Passes the tap to shareHandle with the label of the entry at position in the grid's
     * BaseShareGridData. When buttonClickDataCollect is non-null, it receives a forward record
     * after a completed share.
     */
    public static void ShareGridClickHandle(ShareGridDataUtil shareGrid, int position, ArticleItem articleItem, CatalogItem catalogItem, Activity context, IButtonClickDataCollect buttonClickDataCollect) {
        shareHandle(shareGrid.BaseShareGridData.get(position).label, articleItem, catalogItem, context, buttonClickDataCollect);
    }

    /**
     * Same as the overload above but with no data collector, so a completed share records no
     * forward event.
     */
    public static void ShareGridClickHandle(ShareGridDataUtil shareGrid, int position, ArticleItem articleItem, CatalogItem catalogItem, Activity context) {
        shareHandle(shareGrid.BaseShareGridData.get(position).label, articleItem, catalogItem, context);
    }


    /**
     * Entry point for callers that already hold the label rather than a grid position.
     */
    public static void ShareGridClickHandle(String label, ArticleItem articleItem, CatalogItem catalogItem, Activity context) {
        shareHandle(label, articleItem, catalogItem, context);
    }

    /**
     * Reports a completed share to AcquisitionManager with the article id as a string, the domain
     * of its URL, the URL, title, content and grid label. A null article reports nothing.
     */
    private static void shareAcquisitionProcessor(UserInfo user, ArticleItem info, String label) {
        if (info == null) {
            return;
        }
        AcquisitionManager.getInstance().share(user, "" + info.getId(),
                DomainUtil.getDomain(info.getUrl()), info.getUrl(), info.getTitle(),
                info.getContent(), label);
    }

    private static void shareHandle(String shareLabel, ArticleItem info, CatalogItem catalogitem, Activity context) {
        shareHandle(shareLabel, info, catalogitem, context, null);
    }

    /**
     * Maps grid labels to the six platforms put in below. Any label other than copy-link and the
     * report literal that has no entry here makes shareHandle do nothing.
     */
    public static final Map<String, SHARE_MEDIA> shareMediaMap = new HashMap<>();

    static {
        shareMediaMap.put(ShareGridDataUtil.WeiXinFriend, SHARE_MEDIA.WEIXIN);
        shareMediaMap.put(ShareGridDataUtil.WeiXinCircle, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMediaMap.put(ShareGridDataUtil.SinaWeiBo, SHARE_MEDIA.SINA);
        shareMediaMap.put(ShareGridDataUtil.QQ, SHARE_MEDIA.QQ);
        shareMediaMap.put(ShareGridDataUtil.QQZone, SHARE_MEDIA.QZONE);
        shareMediaMap.put(ShareGridDataUtil.RenRen, SHARE_MEDIA.RENREN);
    }


    /**
     * The user is read before the share starts, so the listener reports that user. Copy-link
     * copies the cleaned URL and returns early, so no listener is added. It shows the failure
     * toast when the article is null or its URL is empty.
     */
    private static void shareHandle(String shareLabel, ArticleItem info, CatalogItem catalogitem, Activity context, IButtonClickDataCollect buttonClickDataCollect) {
        UserInfo uinfo = UserInfo.getUserInfo(context);
        if (ShareGridDataUtil.CopyLink.equals(shareLabel)) {
            if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                Utility.copyText(handleShareUrlParam(info.getUrl()), context);
                ToastUtil.show(context, R.string.copylink_success);
            } else {
                ToastUtil.show(context, R.string.copylink_failed);
            }
            return;
        }

        // A label equal to this literal only shows a toast with the literal text; no share or
        // report call is made.
        if ("举报".equals(shareLabel)) {
            ToastUtil.show(context, "举报成功");
        } else if (shareMediaMap.containsKey(shareLabel)) {
            share(shareMediaMap.get(shareLabel), info, context);
            // The listener is added after share returns and removes itself in whichever of its
            // three callbacks runs first, so each platform tap adds one listener.
            SocialShareControl.addSocialShareListener(new ShareListenerImpl(context, uinfo, info, shareLabel, buttonClickDataCollect));
        }
    }

    /**
     * Shares one article to one platform. When the app's umengkey string resource is empty it
     * shows a configuration toast and stops, and a null article shows the share-failed toast.
     * Otherwise it logs the share to three analytics calls, builds the share content in one of
     * three branches and finally awards points.
     */
    public static void share(SHARE_MEDIA capi, ArticleItem catalog_action, Activity context) {

        if (context != null && TextUtils.isEmpty(context.getResources().getString(R.string.umengkey))) {

            ToastUtil.show(context, R.string.config_umsharekey_tips);
            return;
        }
        if (catalog_action != null) {
            // from is passed to ReportManager as a string: 0 for either WeChat target, 2 for QQ
            // and QZONE, 1 for SINA, and 3 for anything else, such as RENREN.
            int from = 3;
            if (capi == SHARE_MEDIA.WEIXIN || capi == SHARE_MEDIA.WEIXIN_CIRCLE) {
                from = 0;
            } else if (capi == SHARE_MEDIA.QQ || capi == SHARE_MEDIA.QZONE) {
                from = 2;
            } else if (capi == SHARE_MEDIA.SINA) {
                from = 1;
            }
            AnalysisUtils.shareAnalysis(context, capi.toString(), catalog_action);
            ReportManager.getInstance().share_content("" + catalog_action.getId(), "" + catalog_action.getCatalogName(),
                    "" + catalog_action.getId(), "" + catalog_action.getType(), catalog_action.getTitle(),
                    capi.getName(), "true", from + "", "" + catalog_action.getAuthor(),
                    catalog_action.getAuthor());
            // A logged-out user is reported with id "0" and an empty user name. Login state is
            // re-read from the context here.
            DataInvokeUtil.shareStatistics(catalog_action.getId() + "",
                    AnalysisModel.getNewsFromSystem(catalog_action.getType()),
                    capi.toString(), UserInfo.isLogin(context) ? UserInfo.getUserInfo(context).getUserid() : "0",
                    UserInfo.isLogin(context) ? UserInfo.getUserInfo(context).getUsername() : "", null, new BaseMessageReciver());

            String imgUrl = "";

            if (catalog_action.getType() == 2) {
                try {
                    JSONArray array = new JSONArray(catalog_action.getImage());
                    if (array.length() > 0) {
                        // A first entry that is not a JSON object makes getJSONObject throw
                        // JSONException, which the catch below covers.
                        imgUrl = array.getJSONObject(0).optString("src");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Description priority is the article summary, then the server config's article
            // summary (read only when fromComponent is not 1), then the placeholder " \t". For
            // example, fromComponent 1 with an empty summary yields " \t". The branches below may
            // still override it from share_abstract or the movie's share summary.
            String shareDesc = "";
            if (catalog_action.getFromComponent() != 1) {
                shareDesc = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getArticle_summary();
            }
            shareDesc = !TextUtils.isEmpty(catalog_action.getSummary()) ? catalog_action.getSummary() :
                    (TextUtils.isEmpty(shareDesc) ? " \t" : shareDesc);
            // A space and a tab is the fallback title, so a share with no title source never gets
            // an empty string.
            String shareTitle = " \t";
            // Title order in this branch is share_title, then title, then the placeholder;
            // share_abstract replaces the description. A non-empty movie share title or share
            // summary overrides these last.
            if (catalog_action.getFromComponent() == 1
                    && catalog_action.getType() == 4) {
                if (catalog_action.getShare_title() != null && !TextUtils.isEmpty(catalog_action.getShare_title())) {
                    shareTitle = catalog_action.getShare_title();
                } else {
                    shareTitle = TextUtils.isEmpty(catalog_action.getTitle()) ? shareTitle : catalog_action.getTitle();
                }
                if (catalog_action.getShare_abstract() != null && !TextUtils.isEmpty(catalog_action.getShare_abstract())) {
                    shareDesc = catalog_action.getShare_abstract();
                }
                if (catalog_action.getMovie() != null) {
                    if (!TextUtils.isEmpty(catalog_action.getMovie().getShareTitle())) {
                        shareTitle = catalog_action.getMovie().getShareTitle();
                    }
                    if (!TextUtils.isEmpty(catalog_action.getMovie().getShareSummary())) {
                        shareDesc = catalog_action.getMovie().getShareSummary();
                    }
                }
                SocialShareInfo shareInfo = new SocialShareInfo(catalog_action.getUrl(),
                        shareTitle, shareDesc, getShareLogo(catalog_action));
                //wei xin share, share url use the wechatUrl replace original url
                if ((capi == SHARE_MEDIA.WEIXIN || capi == SHARE_MEDIA.WEIXIN_CIRCLE)
                        && catalog_action.getType() == 100862
                        && !TextUtils.isEmpty(catalog_action.getWechatUrl())) {
                    shareInfo.shareUrl = catalog_action.getWechatUrl();
                }
                // Cleaning runs after any WeChat URL swap, so a substituted URL is also stripped
                // of user parameters.
                shareInfo.shareUrl = handleShareUrlParam(shareInfo.shareUrl);
                SocialShareControl.share(context, capi, shareInfo);
            } else if (catalog_action.getType() == 16) {
                shareTitle = TextUtils.isEmpty(catalog_action.getTitle()) ? shareTitle : catalog_action.getTitle();
                if (catalog_action.getMovie() != null) {
                    if (!TextUtils.isEmpty(catalog_action.getMovie().getShareTitle())) {
                        shareTitle = catalog_action.getMovie().getShareTitle();
                    }
                    if (!TextUtils.isEmpty(catalog_action.getMovie().getShareSummary())) {
                        shareDesc = catalog_action.getMovie().getShareSummary();
                    }
                }
                SocialShareInfo shareInfo = new SocialShareInfo(catalog_action.getUrl(),
                        shareTitle, shareDesc, getShareLogo(catalog_action));
                switch (capi) {
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                        shareInfo.shareUrl = catalog_action.getRedirectUrl();
                        break;
                    default:
                        shareInfo.shareUrl = catalog_action.getUrl();
                        break;
                }
                shareInfo.shareUrl = handleShareUrlParam(shareInfo.shareUrl);
                SocialShareControl.share(context, capi, shareInfo);
            } else {
                shareTitle = TextUtils.isEmpty(catalog_action.getTitle()) ? shareTitle : catalog_action.getTitle();
                if (catalog_action.getMovie() != null) {
                    if (!TextUtils.isEmpty(catalog_action.getMovie().getShareTitle())) {
                        shareTitle = catalog_action.getMovie().getShareTitle();
                    }
                    if (!TextUtils.isEmpty(catalog_action.getMovie().getShareSummary())) {
                        shareDesc = catalog_action.getMovie().getShareSummary();
                    }
                }
                SocialShareInfo shareInfo = new SocialShareInfo(catalog_action.getUrl(), shareTitle, shareDesc, getShareLogo(catalog_action));
                //wei xin share, share url use the wechatUrl replace original url
                if ((capi == SHARE_MEDIA.WEIXIN || capi == SHARE_MEDIA.WEIXIN_CIRCLE)
                        && catalog_action.getType() == 100862
                        && !TextUtils.isEmpty(catalog_action.getWechatUrl())) {
                    shareInfo.shareUrl = catalog_action.getWechatUrl();
                }
                shareInfo.shareUrl = handleShareUrlParam(shareInfo.shareUrl);
                SocialShareControl.share(context, capi, shareInfo);
            }
            // Points are awarded as soon as SocialShareControl.share returns, without waiting for
            // the listener's outcome. The flag is "1" only when the movie marks the item as study
            // content ("1").
            Addintegral.addintegral(context, 4, catalog_action.getMovie() != null
                    && "1".equals(catalog_action.getMovie().getIsStudyContent()) ? "1" : "0");
        } else {
            ToastUtil.show(context, R.string.share_failed);
        }

    }

    /**
     * One-shot callback for a single share. It holds the user, article, label and optional
     * collector captured in shareHandle, and every callback unregisters it from
     * SocialShareControl.
     */
    static class ShareListenerImpl implements SocialShareControl.SocialShareListener {

        private Context context;
        private UserInfo userInfo;
        private ArticleItem articleItem;
        private String label;
        private IButtonClickDataCollect buttonClickDataCollect;

        ShareListenerImpl(Context context, UserInfo userInfo, ArticleItem articleItem
                , String label, IButtonClickDataCollect buttonClickDataCollect) {
            this.context = context;
            this.userInfo = userInfo;
            this.articleItem = articleItem;
            this.label = label;
            this.buttonClickDataCollect = buttonClickDataCollect;
        }

        @Override
        public void shareComplete() {
            Log.e("SHARE", "SUCCESS SHARE");
            // Only a completed share reaches the acquisition and forward reports; cancel and error
            // just log and unregister.
            shareAcquisitionProcessor(userInfo, articleItem, label);
            if (buttonClickDataCollect != null && articleItem != null) {
                // articleItem is checked for null here, as shareAcquisitionProcessor also
                // guards against null.
                buttonClickDataCollect.collectForward(articleItem.getUrl(), label, "" + articleItem.getCatalogId(), "" + articleItem.getId(), articleItem.getReferName(), articleItem.getTitle());
            }
            SocialShareControl.removeSocialShareListener(this);
        }

        @Override
        public void shareCancel(String plat) {
            Log.e("SHARE", "CANCEL SHARE");
            SocialShareControl.removeSocialShareListener(this);
        }

        @Override
        public void shareError(String plat, Throwable error) {
            Log.e("SHARE", "ERROR SHARE");
            SocialShareControl.removeSocialShareListener(this);
        }
    }

    /**
     * Logo priority is the movie's share thumbnail, then the custom columns' share_logo, then the
     * article logo. Empty strings fall through to the next source, and a null article returns
     * null.
     */
    protected static String getShareLogo(ArticleItem catalog_action) {
        String logo = null;
        if (catalog_action != null && catalog_action.getMovie() != null && !TextUtils.isEmpty(catalog_action.getMovie().getShareThumbnail())) {
            logo = catalog_action.getMovie().getShareThumbnail();
        } else if (catalog_action != null) {
            if (catalog_action.getCustomColumns() != null && !TextUtils.isEmpty(catalog_action.getCustomColumns().getShare_logo())) {
                logo = catalog_action.getCustomColumns().getShare_logo();
            } else {
                logo = catalog_action.getLogo();
            }
        }
        return logo;
    }

    /**
     * user id , phone no, user name etc are important ! so, should be replaced when share
     */
    public static String handleShareUrlParam(String shareUrl) {

        if (!TextUtils.isEmpty(shareUrl)) {
            Map<String, String> param = WebViewUtils.getUrlParms(shareUrl);
            if (!param.containsKey("appfactoryHaveUser") || !"true".equals(param.get("appfactoryHaveUser"))) {
                removeKey(param, "userName", "nickname", "avatar", "mobile", "token", "uid", "userid");//remove user related para to protect user's privacy
            }
            removeKey(param, "app_share_title", "app_share_summary", "app_share_logo", "mfSign");
            param.put("share", "true");
            String result;
            if (!TextUtils.isEmpty(shareUrl) && shareUrl.contains("?")) {
                result = shareUrl.substring(0, shareUrl.indexOf("?"));
            } else {
                result = shareUrl;
            }
            String paramstring = WebUrlContractParam.parseMap2HTTPParam(param);
            result += "?" + paramstring;
            return result;
        }
        return "";
    }

    /**
     * Removes each listed key that is present. A null or empty key array and empty keys are
     * skipped, leaving the map unchanged for them.
     */
    protected static void removeKey(Map<String, String> map, String... keys) {
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                if (!TextUtils.isEmpty(key) && map.containsKey(key)) {
                    map.remove(key);
                }
            }
        }
    }

    /**
     * Tells the user to log in with a toast, then opens the login flow through LoginUtils.
     */
    protected static void intoLogin(Context ctx) {
        ToastUtil.show(ctx, R.string.please_login);
        LoginUtils.invokeLogin(ctx);
    }

}
