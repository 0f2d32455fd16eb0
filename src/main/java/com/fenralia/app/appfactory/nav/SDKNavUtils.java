/*
 * Maps a catalog entry's type code to the fragment that shows it, creating and configuring
 * third-party module fragments on demand. getFragment switches on the type string: map catalogs
 * get a one-time SDK setup guarded by a static flag, question-and-answer catalogs get a fragment
 * built by class name, circle catalogs are looked up through an ARouter provider, and
 * recommendation catalogs are built through NewsAgent. The static flags are shared by every caller
 * in the process, so the map setup runs once however many tabs ask for a map. A null catalog or an
 * unmatched type yields null.
 */
package com.fenralia.app.appfactory.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.torvarex.circle.ICircleProvider;
import com.jzdata.uartestdemo.WebShare;
import com.jzdata.uartestdemo.WebViewContentActivity;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.fragment.circle.CircleFragmentNull;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.appcloud.project.gxapp.GXConfig;
import com.fenralia.appcloud.project.gxapp.model.beans.NavigateBean;
import com.fenralia.appcloud.project.gxapp.view.fragment.MapFragment;
import com.dorvimex.flive.manager.FLApiManager;
import com.stonesun.newssdk.NewsAgent;

public class SDKNavUtils {
    static boolean initialize_uar;
    /**
     * Guards the map SDK setup in case "27"; once true, later map requests skip straight to
     * creating the fragment.
     */
    static boolean initialize_gx_map;



    /**
     * Returns a new, unattached fragment for the catalog, or null, so callers must check for null
     * before committing it. For type "38" the context is cast to Activity, so an Activity must be
     * passed there.
     */
    public static Fragment getFragment(CatalogItem catalog, Context context) {
        Fragment fragment = null;
        if (catalog != null) {
            switch (catalog.getCatalog_type()) {
                case "35":
                    UserInfo user = UserInfo.getUserInfo(AppfacUserSDK.application);
                    if (user.isLogin()) {
                        SDKUserTransfer.transformUser(user, context);
                    }
                    String url = AppFactoryGlobalConfig.getAppServerConfigInfo(context).morefun2;
                    if (URLUtil.isNetworkUrl(url) && "/".equals(url.substring(url.length() - 1))) {
                        url = url.substring(0, url.length() - 1);
                    }
                    break;
                case "27":
                    // The map SDK and FLApiManager are set up with the application context rather
                    // than the passed context, so the setup outlives the calling screen.
                    if (!initialize_gx_map) {
                        SDKInitializer.initialize(AppfacUserSDK.application);
                        FLApiManager.getInstance(AppfacUserSDK.application);

                        if (!GXConfig.isInit) {
                            GXConfig.initGXConfig(AppfacUserSDK.application);

                        }

                        initialize_gx_map = true;
                    }
                    fragment = new MapFragment();

                    Bundle map_pareams = new Bundle();
                    NavigateBean navigateBean = new NavigateBean();
                    // Both ids are parsed as integers: a catid of "12" becomes 12, while a
                    // non-numeric catid throws NumberFormatException out of this method. The
                    // category is always 27 here, since this branch only runs for type "27".
                    navigateBean.setId(Integer.valueOf(catalog.getCatid()));
                    navigateBean.setCategory(Integer.valueOf(catalog.getCatalog_type()));

                    map_pareams.putParcelable("", navigateBean);
                    // The catalog travels under "catalog", the same key SDKNavWrapper.initArgs
                    // reads.
                    map_pareams.putParcelable("catalog", catalog);

                    fragment.setArguments(map_pareams);
                    break;
                case "48":
                    //问答

                    Bundle pareams = new Bundle();
                    // With a second-level navigation, the icon comes from the first child whose
                    // category is "48", and no icon is put if none matches. Otherwise the icon
                    // comes from the catalog's own navigation.
                    if (catalog.getNavigate() != null && catalog.getNavigate().getIs_second_navigate() == 1) {
                        if (catalog.getNavigate() != null && catalog.getNavigate().getCategoryChildren() != null) {
                            for (int i = 0; i < catalog.getNavigate().getCategoryChildren().size(); i++) {
                                if ("48".equals(catalog.getNavigate().getCategoryChildren().get(i).category)) {
                                    pareams.putString(Intent.ACTION_ATTACH_DATA, catalog.getNavigate().getCategoryChildren().get(i).getNavigate().getQuestion_answer_icon());
                                    break;
                                }
                            }
                        }


                    } else if (catalog.getNavigate() != null) {
                        pareams.putString(Intent.ACTION_ATTACH_DATA, catalog.getNavigate().getQuestion_answer_icon());
                    }
                    // The answer fragment is created from its class name, so this code needs no
                    // compile-time dependency on it. Fragment.instantiate throws at runtime if
                    // that class is absent.
                    fragment = Fragment.instantiate(context,
                            AnswerFragment, pareams);
                    break;
                case "33": {
                    // ARouter returns null when no module provides ICircleProvider. In that case
                    // CircleFragmentNull is used, so the tab still gets a fragment.
                    ICircleProvider iCircleProvider = ARouter.getInstance().navigation(ICircleProvider.class);
                    fragment = iCircleProvider != null ? iCircleProvider.getJHCommunityMainFragment() : new CircleFragmentNull();
                    break;
                }
                case "32": {
                    ICircleProvider iCircleProvider = ARouter.getInstance().navigation(ICircleProvider.class);
                    fragment = iCircleProvider != null ? iCircleProvider.getJHCircleMainFragment() : new CircleFragmentNull();
                    break;
                }
                case "38":
                    if (!initialize_uar) {

                        initialize_uar = true;

                    }

                    // Any exception in this block is caught and leaves fragment null. That
                    // includes a ClassCastException when the context is not an Activity, and a
                    // failure from a null navigation.
                    try {
                        NewsAgent.init((Activity) context);

                        NewsAgent.setShowShare(new WebShare((Activity) context), "详情页面");
                        NewsAgent.setContentViewActivity(new WebViewContentActivity(), "详情页面");

                        // The fragment is registered under the name "默认推荐" and then fetched by
                        // that same name, so the two strings must match.
                        NewsAgent.createDefaultRecomFragment("默认推荐", catalog.getNavigate().getQuanguodangmei_tag() + "", "详情页面");
                        fragment = NewsAgent.getDefaultRecomFragment("默认推荐");
                    } catch (Exception e) {

                    }

                    break;
            }
        }

        return fragment;
    }

    /**
     * Fully qualified class name loaded reflectively by case "48". Renaming that class breaks the
     * lookup only at runtime.
     */
    static final String AnswerFragment = "com.torvarex.answer.fragment.AnswerFragmentForList";


}
