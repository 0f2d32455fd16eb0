/*
 * Turns a tap on a page component into navigation. OpenItemComponent drops taps that come within a
 * second of the last accepted one, using the static lastClickTime shared by every caller. It then
 * lets handleJumpToOtherApplication launch an external app for type 6. Otherwise it builds a
 * CatalogItem and does one of two things: it opens a category page through parseNavigate and
 * openNavigate, or it parses the click JSON as an ArticleItem and sends it by type to a screen, a
 * login prompt, a WeChat mini program or NewsItemClickUtils. handleTableComponentClick does not
 * start a screen; it broadcasts the chosen catalog locally.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.asr.IAsrHelperProvider;
import com.torvarex.ugc.IUGCSDKProvider;
import com.luck.picture.lib.config.PictureMimeType;
import com.fenralia.app.asr.VoiceHelper;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.IPermissionsAgree;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.SDKNewsItemJump;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.activity.SearchNavigateActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.MyBaoLiaoListActivity;
import com.fenralia.app.project.jinanaar.JiNanLightTowerSDK;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.NavigateTableStyle;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.dralania.activity.NeedToAskingPoliticsActivity;
import com.dralania.activity.PoliticsListActivity;
import com.dralania.controller.MyPoliticsListController;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.nortanix.StudyScoreActivity;
import com.nortanix.YftRankActivity;
import com.lanmelor.activity.XSubscribeMoreActivity;
import com.lanmelor.details.MediaAuthorDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ComponentClickUtils {
    public final static String TAG = "ComponentClickUtils";

    /***
     * 6 => 应用 ，跳转应用
     * ######
     * 107 进入小程序
     * 109 学习积分
     * 110 达人榜
     * 114 求助
     * ########
     * 104=> 自媒体号 作者详细页
     *
     */

    static final int JUMP_TYPE1 =1;

    static final int JUMP_TYPE2 = 2;
    static final int JUMP_TYPE11 = 11;
    static final int JUMP_TYPE5 = 5;

    static final int JUMP_TYPE10 = 10;
    /**
     * Types 101 and 102 both open XSubscribeMoreActivity and differ only in the fromMySubscribe
     * extra, which is true for 101 and false for 102.
     */
    static  final int JUMP_TYPE101=101;
    static final int JUMP_TYPE102 = 102;

    /**
     * Type 104 opens the author page for the click JSON's userId. Type 105 opens the ask-politics
     * screen, but only for a logged-in user.
     */
    static final int JUMP_TYPE104 = 104;
    static final int JUMP_TYPE105 = 105;

    /**
     * Type 6 is the only type handleJumpToOtherApplication acts on, and it is checked before any
     * other dispatch.
     */
    static final int JUMP_TYPE6 =6;

    /**
     * Types 106, 111 and 112 open the politics list with politics_type 1, 2 and 3; type 107
     * launches a WeChat mini program.
     */
    static final int JUMP_TYPE106 = 106;
    static final int JUMP_TYPE107 = 107;

    static final int JUMP_TYPE108 = 108;

    /**
     * Types 109 and 110 need login and open the study score and rank screens.
     */
    static final int JUMP_TYPE109 = 109;

    static final int JUMP_TYPE110 = 110;

    static final int JUMP_TYPE111 = 111;
    static final int JUMP_TYPE112 = 112;
    static final int JUMP_TYPE113 = 113;
    /**
     * Types 113 and 114 open the politics list with politics_type 4 and 5. Type 116 opens
     * NewsItemClickUtils with the fixed code 100001.
     */
    static final int JUMP_TYPE114 = 114;
    static final int JUMP_TYPE115 = 115;
    static final int JUMP_TYPE116 = 116;
    static final int JUMP_TYPE125 = 125;
    /**
     * Type 127 starts the video submission flow.
     */
    static final int JUMP_TYPE117 = 117;
    static final int JUMP_TYPE118 = 118;
    static final int JUMP_TYPE119 = 119;
    static final int JUMP_TYPE120 = 120;
    static final int JUMP_TYPE121 = 121;
    static final int JUMP_TYPE122 = 122;
    public static final int OpenSiluAudioZhuangji = 0x7b;
    static final int JUMP_TYPE103 = 103;
    static final int JUMP_TYPE8 = 8;
    static final int JUMP_TYPE9 = 9;
    static final int JUMP_TYPE123 = 123;
    static final int JUMP_TYPE124 = 124;
    static final int JUMP_TYPE126 = 126;
    static final int JUMP_TYPE127 = 127;



    /**
     * 点击栏目组件跳转栏目
     *
     * @param context
     * @param catalog
     * @param navJsnObject navigate 中的json 对象
     */
    public static void OpenItemComponent(final Context context, ComponentItem catalog, JSONObject navJsnObject) {
        // lastClickTime only changes after a tap passes the check, so taps inside the window do
        // not extend it. For example, a tap at 5000 ms is accepted, a tap at 5800 ms returns here,
        // and a tap at 6001 ms is accepted.
        long ct = System.currentTimeMillis();
        if ((ct - lastClickTime) <= 1000) return;

        lastClickTime = ct;

        // When a type-6 external app (or its download page) was started, nothing else runs for
        // this tap.
        if (handleJumpToOtherApplication(context,navJsnObject)){
            return;
        }

        boolean isSilu = false;

        // "other_field" is read only when it exists and is an object.
        if(catalog.orginDataObject!=null&&catalog.orginDataObject.optJSONObject("other_field")!=null){
            // show_second == 1 in the stored "other_field" makes the short name (sname) the
            // catalog name used below.
            isSilu = catalog.orginDataObject.optJSONObject("other_field").optInt("show_second",0)==1;
        }

        CatalogItem item = new CatalogItem();
        item.setCatid("" + catalog.getNavigate_id());
        item.setCatalog_type("" + catalog.getCategory());
        item.setCatalogStyle(catalog.getStyle());

        item.setStyleOther(catalog.getStyle_other());
        item.setCatname(isSilu?catalog.sname:catalog.name);

        String showName = catalog.name;
        if(isSilu){
            showName = catalog.sname;
        }

        // With no click JSON, the catalog's own "navigate" data drives the page; a missing
        // orginDataObject or "navigate" key fails inside the try and nothing is opened.
        if (navJsnObject==null||TextUtils.isEmpty(navJsnObject.toString()))
        {
            try {
                // The catalog's own "navigate" object replaces the type and style copied from the
                // component above. The page title comes from catalog.getTitle(), and the
                // 5-argument openNavigate never opens the search variant.
                JSONObject navigate_item = catalog.orginDataObject.optJSONObject("navigate");
                item.setCatalog_type(navigate_item.optString("category"));
                item.setCatalogStyle(navigate_item.optInt("style",0));
                item.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject("" + navigate_item.optJSONObject("style_other"), StyleOther.class));
                openNavigate(parseNavigate(catalog.orginDataObject.optJSONObject("navigate")), context, item,isSilu,catalog.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            // A "navigate" key in the click JSON means the tap opens a category page, apart from
            // the two special categories handled first.
            if (navJsnObject.has("navigate")) {


                JSONObject navigate = navJsnObject.optJSONObject("navigate");




                // The catalog id from the click JSON replaces the component's navigate_id.
                item.setCatid(navigate.optString("id"));
                String category = navigate.optString("category");

                if ("31".equals(category)) {//爆料分类

                    // Category "31" skips the category page and opens BaoLiaoActivity with the
                    // click title and the catalog id.
                    BaoLiaoActivity.startActivity(context, navJsnObject.optString("title", ""), item.getCatid());
                    return;
                }

                if ("44".equals(category)) {//自由说分类  点击语音进入语音说界面
                    // Category "44" works only when an IAsrHelperProvider is registered with
                    // ARouter; otherwise the user gets a toast and nothing opens.
                    if (ARouter.getInstance().navigation(IAsrHelperProvider.class) == null) {
                        Toast.makeText(context, "没有开启语音功能", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(context, VoiceHelper.class);
                    // The catalog logo is passed under the ACTION_ATTACH_DATA key for VoiceHelper
                    // to read.
                    intent.putExtra(Intent.ACTION_ATTACH_DATA, catalog.getLogo());
                    context.startActivity(intent);
                    return;
                }
                item.setCatalog_type(category);
                item.setCatalogStyle(navigate.optInt("style",0));

                try {
                    // A style_other that fails to parse is only logged, so navigation still goes
                    // ahead.
                    item.setStyleOther(com.alibaba.fastjson.JSONObject.parseObject("" + navigate.optJSONObject("style_other"), StyleOther.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (navJsnObject.has("show_second")) {
                    // show_second in the click JSON overrides the other_field value, but only when
                    // the key is present.
                    isSilu = navJsnObject.optInt("show_second", 0) == 1;
                }

                item.setCatname(isSilu?navigate.optString("sname",""):navigate.optString("name",""));
                try {
                    AfpAdCatalog adCatalog = new AfpAdCatalog();
                    // When the "ad" object is missing, optJSONObject returns null and the call
                    // throws. The exception is caught, and the item is left with no AfpAdCatalog.
                    adCatalog.setPosition_id(navigate.optJSONObject("ad").optInt("position_id",0));
                    item.setAfpAdCatalog(adCatalog);
                }catch (Exception e){
                    e.printStackTrace();
                }

                String showNavigateName = isSilu?navigate.optString("sname",""):navigate.optString("name","");
                int titleToSearch = 0;
                try {
                    // getInt throws when title_to_search is missing or not a number, which leaves
                    // the value at 0 and so opens NavigateActivity. A value of 1 opens
                    // SearchNavigateActivity.
                    titleToSearch = navJsnObject.getInt("title_to_search");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                openNavigate(parseNavigate(navigate), context, item,isSilu,navJsnObject.optString("title", ""),titleToSearch == 1);

              return;

            }

            // Without a "navigate" key, the click JSON itself is treated as an article and
            // dispatched by its type.
            String title = navJsnObject.optString("title", "");

            CatalogItem catalogItem = new CatalogItem();

            // The catalog passed on from here always uses the component's short name, whatever the
            // show_second setting.
            catalogItem.setCatname(catalog.getSname());
            catalogItem.setCatid("" + catalog.getNavigate_id());
            catalogItem.setStyleOther(catalog.getStyle_other());

            String catalogId =null;
            try {
                // optString gives an empty string when catalogId is absent, and the empty check
                // further down relies on that.
                catalogId = navJsnObject.optString("catalogId");
            }catch (Exception ex){
                ex.printStackTrace();
            }

            ArticleItem articleItem = ArticleItem.parse(navJsnObject);
            articleItem.setFromComponent(1);

            // Order of precedence: the JiNan SDK check first, then the MoreFun SDK, then the
            // type-based dispatch.
            if (JiNanLightTowerSDK.isJiNanSDKInvoke(navJsnObject)) {
                JiNanLightTowerSDK.invokeJiNanSDK(context, navJsnObject);
            } else {

                if(SDKNewsItemJump.isMoreFunSDK(navJsnObject)){
                    SDKNewsItemJump.jumpMoFunSDK(context,SDKNewsItemJump.parseMorefunUrl(navJsnObject));
                }else {

                    // is_share defaults to 1, so the item can be shared unless the JSON sets it
                    // otherwise.
                    boolean isShare = navJsnObject.optInt("is_share",1)==1;

                    // Types 4 and 108 are both changed to 4 before the handler sees them; tag
                    // defaults to 2. With no catalogId, the item is marked as not a linked news
                    // item.
                    if (articleItem.getType() == 4||articleItem.getType()==108) {
                        int tag = navJsnObject.optInt("tag", 2);

                            articleItem.setType(4);
                        if (TextUtils.isEmpty(catalogId)) {
                            articleItem.setLinkNews(false);
                        }
                        NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, catalogItem, tag,true,isShare);
                        // 微信小程序
                    } else if(articleItem.getType() == 107){
                        openWxSmallApp(context,articleItem.getSmall_procedures_id(),articleItem.getSmall_procedures_path());
                    }
                    else if(articleItem.getType()==JUMP_TYPE116){

                        CatalogItem catalogItem2 = new CatalogItem();
                        // The target id comes from "nid" and falls back to catalogId. The click
                        // title names both catalogs.
                        catalogItem2.setCatid(navJsnObject.optString("nid",catalogId));
                        catalogItem2.setCatname(title);

                        catalogItem.setCatname(title);

                        NewsItemClickUtils.OpenItemNewsHandle(context, 100001, catalogItem2, catalogItem);

                    }
                    else if (isToDetail(articleItem)) {
                        // isToDetail lets only 101, 102 and 103 in. Type 103 returns before this
                        // intent is used, so the switch below sets the class for the two types
                        // that reach it.
                        Intent intent = new Intent();
                        intent.putExtra("title", title);
                        if (articleItem.getType() == 103) {

                            // 我的爆料列表，需要先登录
                            if(UserInfo.isLogin(context)){
                                // My-reports list for a logged-in user; anyone else is sent to
                                // login.
                                Intent intent1 = new Intent();
                                intent1.putExtra("title", title);
                                intent1.setClass(context, MyBaoLiaoListActivity.class);
                                context.startActivity(intent1);
                            }else {
                                LoginUtils.invokeLogin(context);
                            }

                            return;

                        } else {
                            switch (articleItem.getType()) {
                                case JUMP_TYPE101:
                                    intent.setClass(context, XSubscribeMoreActivity.class);
                                    intent.putExtra("fromMySubscribe",true);
                                    break;
                                case JUMP_TYPE102:
                                    intent.setClass(context, XSubscribeMoreActivity.class);
                                    intent.putExtra("fromMySubscribe",false);
                                    break;
                            }
                        }
                        context.startActivity(intent);
                        return;
                    }
                    else if (isMediaDetailAbout(articleItem)) {// 自媒体号作者详情
                        Intent intent = new Intent();
                        intent.putExtra("title", title);
                        switch (articleItem.getType()) {
                            case JUMP_TYPE104:// 订阅号作者详情

                                try{
                                    // userId is an empty string when absent. A failure while
                                    // starting the author page is only logged.
                                    String userId = navJsnObject.optString("userId");
                                    MediaAuthorDetailActivity.start(context,userId);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                                return;

                            case JUMP_TYPE105:
                                if(UserInfo.isLogin(context)){
                                    NeedToAskingPoliticsActivity.startActivity(context,articleItem.getTitle(),item.getCatid(),item.getCatid(),item);
                                }else {
                                    LoginUtils.invokeLogin(context);
                                }
                                return;
                            default:
                                break;
                        }
                    }
                    else if (articleItem.getType()==JUMP_TYPE106||articleItem.getType()==JUMP_TYPE111||articleItem.getType()==JUMP_TYPE112) {// 问政列表
                        // The title and a politics_type of 1, 2 or 3 (106, 111, 112) are passed to
                        // PoliticsListActivity inside catalogItem, together with a new
                        // MyPoliticsListController.
                        if(UserInfo.getUserInfo(context).isLogin()) {


                            if(articleItem.getType()==JUMP_TYPE106){
                                catalogItem.setPolitics_type(1);
                                catalogItem.setPolitics_identification("问政");
                            } else if(articleItem.getType()==JUMP_TYPE111){
                                catalogItem.setPolitics_type(2);
                                catalogItem.setPolitics_identification("诉求");
                            }else if(articleItem.getType()==JUMP_TYPE112){
                                catalogItem.setPolitics_type(3);
                                catalogItem.setPolitics_identification("信访");
                            }

                            PoliticsListActivity.startActivity(context, title, null, null, true, false, new MyPoliticsListController(), catalogItem);
                        }else {
                            LoginUtils.invokeLogin(context);
                        }
                    }
                    else if (articleItem.getType() == JUMP_TYPE109) {// 学习积分列表
                        if (UserInfo.getUserInfo(context).isLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(context, StudyScoreActivity.class);
                            context.startActivity(intent);
                        }else {
                            LoginUtils.invokeLogin(context);
                        }
                    }
                    else if (articleItem.getType() == JUMP_TYPE127) {// 投稿视频跳转
                        if (UserInfo.getUserInfo(context).isLogin()) {
                            // The UGC recorder is used only when its provider is registered and
                            // video_edit_sdk is 1; otherwise a video picker bottom sheet is shown.
                            // The cast needs context to be a FragmentActivity.
                            IUGCSDKProvider ugcsdkProvider = ARouter.getInstance().navigation(IUGCSDKProvider.class);
                            if (ugcsdkProvider != null && AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.video_edit_sdk == 1) {
                                PermissionUtil.INSTANCE.invokeUGCPermission((FragmentActivity) context, new IPermissionsAgree() {
                                    @Override
                                    public void onAgree() {
                                        // Both a fresh grant and existing permissions open the
                                        // recorder; a refusal does nothing.
                                        ugcsdkProvider.openUGCRecord(context);
                                    }

                                    @Override
                                    public void hasPermissions() {
                                        ugcsdkProvider.openUGCRecord(context);
                                    }

                                    @Override
                                    public void onRefuse() {

                                    }
                                });
                            } else {
                                PhotoSelectKit.INSTANCE.optBottomSheet(context, PictureMimeType.ofVideo(), false, false).show();
                            }
                        }else {
                            LoginUtils.invokeLogin(context);
                        }
                    }
                    else if (articleItem.getType() == JUMP_TYPE110) {// 达人榜跳转
                        if (UserInfo.getUserInfo(context).isLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(context, YftRankActivity.class);
                            context.startActivity(intent);
                        }else {
                            LoginUtils.invokeLogin(context);
                        }
                    }
                    else if (articleItem.getType() == JUMP_TYPE113) {// 信件列表
                        // The politics type is set on a new CatalogItem, not on catalogItem, so
                        // the component's name and id are not passed to the list.
                        CatalogItem politicsItem = new CatalogItem();
                        politicsItem.setPolitics_type(4);
                        politicsItem.setPolitics_identification("信件");
                        if(UserInfo.getUserInfo(context).isLogin()) {
                            PoliticsListActivity.startActivity(context, title, null, null, true, false, new MyPoliticsListController(), politicsItem);
                        } else {
                            LoginUtils.invokeLogin(context);
                        }
                    }
                    else if (articleItem.getType() == JUMP_TYPE114) {// 求助列表
                        CatalogItem politicsItem = new CatalogItem();
                        politicsItem.setPolitics_type(5);
                        politicsItem.setPolitics_identification("信件");
                        if (UserInfo.getUserInfo(context).isLogin()) {
                            PoliticsListActivity.startActivity(context, title, null, null, true, false, new MyPoliticsListController(), politicsItem);
                        } else {
                            LoginUtils.invokeLogin(context);
                        }
                    }
                    else if (articleItem.getType() == JUMP_TYPE105) {// 开启问政界面
                        if(UserInfo.isLogin(context)){
                            // The catalog id is passed as both id arguments, and the item built at
                            // the top is passed along too.
                            NeedToAskingPoliticsActivity.startActivity(context,articleItem.getTitle(),item.getCatid(),item.getCatid(),item);
                        }else {
                            LoginUtils.invokeLogin(context);
                        }
                    }
                    else {
                        // Any other type goes to the general news handler with the component
                        // catalog.
                        NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, catalogItem);
                    }
                }


            }

        }


    }
    /**
     * Needs a non-null object, because the optString calls dereference it. "id" fills both id and
     * catid, and is_second_navigate defaults to 0.
     */
    public static Navigate parseNavigate(JSONObject navigate){

        Navigate navigate1 = new Navigate();
        navigate1.name = navigate.optString("name", "");
        navigate1.sname = navigate.optString("sname", "");
        navigate1.id = navigate.optString("id");
        navigate1.category = navigate.optString("category");
        navigate1.catid =navigate.optString("id");

        navigate1.setIs_second_navigate(navigate.optInt("is_second_navigate"));

        // Each nested object is parsed in its own try, so a bad one leaves only its own field
        // unset and does not block the others.
        try{
            navigate1.setSecond_navigate(com.alibaba.fastjson.JSONObject.parseObject(navigate.optJSONObject("second_navigate")+"", NavigateTableStyle.class));

        }catch (Exception ex){
            ex.getMessage();
        }

        try {
            navigate1.afpAdCatalog = com.alibaba.fastjson.JSONObject.parseObject("" + navigate.optJSONObject("ad"), AfpAdCatalog.class);
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            navigate1.styleOther = com.alibaba.fastjson.JSONObject.parseObject("" + navigate.optJSONObject("style_other"), StyleOther.class);



        } catch (Exception e) {
            e.getMessage();
        }
        return navigate1;

    }

    /**
     * 跳转 到订阅号，爆料 相关页面
     * @param item
     * @return
     * @link #JUMP_TYPE101
     * @link #JUMP_TYPE102
     * @link #JUMP_TYPE103
     */
    private static boolean isToDetail(ArticleItem item){
        // True only for 101, 102 and 103, the types that OpenItemComponent sends to the
        // subscription screens or the my-reports list.
        switch (item.getType()) {
            case JUMP_TYPE101:
            case JUMP_TYPE102:
            case JUMP_TYPE103:
                return true;
        }
        return false;

    }

    /***
     *
     * @param item
     * @return 自媒体详情相关
     */
    private static boolean isMediaDetailAbout(ArticleItem item){
        // True only for 104.
        switch (item.getType()) {
            case JUMP_TYPE104:
                return true;
        }
        return false;
    }

    /**
     * Time in milliseconds of the last accepted tap. It starts at 0, so the first tap always
     * passes the one-second check.
     */
    protected static long lastClickTime = 0;

    protected static void openNavigate(Navigate nav, Context context, CatalogItem sitem, boolean showSecond, String title) {
        // Opens the normal category page rather than the search one.
        openNavigate(nav,context,sitem,showSecond,title,false);
    }
    protected static void openNavigate(Navigate nav, Context context, CatalogItem sitem, boolean showSecond, String title,boolean isSearch) {
        Intent intent = new Intent();
        if(isSearch){
            intent.setClass(context, SearchNavigateActivity.class);
        }else {
            intent.setClass(context, NavigateActivity.class);
        }

        // The builder has no scheme or path, so the data Uri holds only a query string. For
        // example, id "12" with showSecond true gives
        // "?id=12&showSecond=true&title=…&navname=…&type=…".
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("id", nav.id);
        builder.appendQueryParameter("showSecond", showSecond + "");
        builder.appendQueryParameter("title", title);
        builder.appendQueryParameter("navname", nav.name);
        builder.appendQueryParameter("type", nav.category);

        intent.setData(builder.build());

        context.startActivity(intent);
    }

    /**
     * Sends no intent to a screen: it wraps the catalog from the JSON's "navigate" object in a
     * local broadcast for whoever registered for the given action.
     */
    public static void handleTableComponentClick(Context context,ComponentItem componentItem,JSONObject jsonObject,String action,boolean isHandTrigger){

        CatalogItem catalogItem = new CatalogItem();

        JSONObject nav = null;

        if(jsonObject != null){
            nav = jsonObject.optJSONObject("navigate");
        }

        // A null jsonObject, or one without a "navigate" object, sends nothing.
        if(nav==null) {
            return;
        }
        catalogItem.setCatid(nav.optString("id"));
        catalogItem.setCatalog_type(nav.optString("category"));
        catalogItem.setCatalogStyle(nav.optInt("style",0));
        catalogItem.setCatname(nav.optString("name",""));


        Intent service  = new Intent();
        service.putExtra("isHandTrigger",isHandTrigger);
        service.setAction(action);
        service.putExtra("data",catalogItem);
        // LocalBroadcastManager delivers only to receivers in this app's process that registered
        // for this action; they read the CatalogItem from the "data" extra.
        LocalBroadcastManager.getInstance(context).sendBroadcast(service);

    }

    /**
     * Returns true only when a type-6 item started either the app or its download page. Any
     * exception, such as a failing startActivity, is logged and false is returned, so
     * OpenItemComponent goes on with its normal dispatch.
     */
    public static boolean handleJumpToOtherApplication(Context context,JSONObject withNavigate){

        try {

            ArticleItem articleItem =ArticleItem.parse(withNavigate);

            if(articleItem !=null && articleItem.getType()==JUMP_TYPE6){

                // For type 6, android_scheme holds the package name of the app to launch.
                String packageName = articleItem.getAndroid_scheme();

                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

                if(intent==null){ //这个包名不存在的时候，跳转到下载地址

                    Intent intent1 = new Intent();
                    // When no launch intent is found for the package, the android_download URL is
                    // opened with ACTION_VIEW.
                    Uri data = Uri.parse(articleItem.getAndroid_download());
                    intent1.setData(data);
                    intent1.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent1);


                    return true;


                }else {

                    context.startActivity(intent);
                    return true;

                }

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return false;

    }

    public static void openWxSmallApp(Context context,String userName,String path) {

        // Without WeChat installed, the user gets a toast and no request is sent.
        if (!SocialShareControl.isWeiXinInstall(context)) {
            ToastUtil.showCustomView(context, "请安装微信");
            return;
        }
        // The WeChat app id comes from the share_platform_weixinid string resource.
        IWXAPI api = WXAPIFactory.createWXAPI(context, context.getResources().getString(R.string.share_platform_weixinid));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        // An empty path is not set, so the mini program opens at its default page.
        if(!TextUtils.isEmpty(path)){
            req.path = path;         // 填小程序页面路径
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }



}
