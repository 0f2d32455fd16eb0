/*
 * Bridges a WebView page to native features: the page's script calls the @JavascriptInterface
 * methods, which read app state (device, location, login, config) and either return JSON strings
 * at once or post work to the WebBrowser and answer later by loading javascript: URLs such as
 * locationCallBack or qrcodeCallBack. The page can also sign parameters, edit the request headers
 * held by the WebBrowser, and trigger logout, sharing, QR scanning and navigation. A QR scan goes
 * out through startActivityForResult with request code Qrcode and comes back through
 * onActivityResult, which this class implements for the WebBrowser result hook. Instance state is
 * the context, the WebBrowser and a provider resolved once at construction.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.torvarex.youzan.IYouZanProvider;
import com.alveto.appfactnet.utils.StringSort;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.ILocation;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.model.utils.WebUrlContractParam;
import com.fenralia.app.model.utils.WebViewUtils;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.activity.WebViewPageActivity;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.app.user.utils.NetWorkUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android runs the annotated methods on a WebView background thread, not the UI thread, which is
 * why view and activity work below is posted to webBrowser or wrapped in runOnUiThread.
 */
public class MJavaScriptInterface implements WebBrowser.IActivityOnResult4Js {
    /**
     * Several methods find the host activity from this context with
     * ViewUtils.searchTintContextHostActivity, while morefunObjcClosePage needs it to be a
     * WebViewPageActivity itself.
     */
    Context mContext;
    /**
     * Request code shared by qrcode and onActivityResult; a result reaches the page only when its
     * request code equals this value.
     */
    final int Qrcode = 20;
    WebBrowser webBrowser;
    /**
     * Resolved through ARouter in the constructor; it is null when no provider is registered, so
     * loginOut checks it before use.
     */
    private IYouZanProvider provider;
    public MJavaScriptInterface(Context mContext, WebBrowser webBrowser) {
        super();
        this.mContext = mContext;
        this.webBrowser = webBrowser;
        provider = ARouter.getInstance().navigation(IYouZanProvider.class);
    }

    @JavascriptInterface
    public void refreshHTML(String scope) {
        // Only the literal scope current reloads this page; every other value posts a LoginEvent
        // on the default EventBus for its subscribers.
        switch (scope) {
            case "current":
                webBrowser.reload();
                break;
            default:
                EventBus.getDefault().post(new LoginEvent());
                break;
        }
    }


    @JavascriptInterface
    public void morefunObjcClosePage() {
        // Does nothing unless the context is the WebViewPageActivity itself; the back action is
        // posted so it runs on the UI thread.
        if (mContext instanceof WebViewPageActivity) {
            final WebViewPageActivity activity = (WebViewPageActivity) mContext;
            webBrowser.post(new Runnable() {
                @Override
                public void run() {
                    activity.backClicked();
                }
            });
        }
    }

    /**
     * Signs a flat JSON object of parameters: values are read as strings, any mfSign key is
     * dropped so an existing signature is not part of its own input, the rest are key-sorted by
     * StringSort, an ampersand and the configured morefun_secret are appended, and the upper-cased
     * MD5 of that string is returned. Malformed JSON or any other failure returns an empty string.
     */
    @JavascriptInterface
    public String mfsign(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            // Insertion order here does not matter because StringSort sorts the keys; nested
            // objects arrive as their JSON text through optString.
            Map<String, String> sortMap = new LinkedHashMap<String, String>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                sortMap.put(key, jsonObject.optString(key));
            }


            if (sortMap.containsKey("mfSign")) sortMap.remove("mfSign");
            //key ascii码从小到大排序
            String requestParamStr = StringSort.getMapSortKeyAndValue(sortMap);
            String strAppend = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.morefun_secret;
            requestParamStr += "&" + strAppend;
            return StringSort.MD5Convert(requestParamStr).toUpperCase();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns an object with one deviceInfo key holding model, version, device flag, the IP from
     * DataInvokeUtil, protocol and network provider. If any lookup throws, the partly built device
     * object is never attached and the page gets {}.
     */
    @JavascriptInterface
    public String getDeviceInfo() {
        JSONObject infoProperties = new JSONObject();
        JSONObject deviceObject = null;
        try {
            DeviceInfo.Device4SeverInfo device4SeverInfo = DeviceInfo.getDeviceInfo(mContext).getDeviceInfo4Server();
            deviceObject = new JSONObject();
            deviceObject.put("deviceModel", "android");
            deviceObject.put("deviceType", device4SeverInfo.device_model);
            deviceObject.put("deviceVersion", device4SeverInfo.system_version);
            deviceObject.put("deviceId", device4SeverInfo.device_flag);
            deviceObject.put("ipAddress", DataInvokeUtil.NetIPforWeb);
            deviceObject.put("network", DeviceInfo.getDeviceInfo(mContext).netProtocol);
            deviceObject.put("networkType", NetWorkUtil.getProvider(mContext));
            infoProperties.put("deviceInfo", deviceObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + infoProperties;
    }

    /**
     * Builds the same device, location and tenant data as morefunObjcGetUserInfo, without the
     * weimob_client_id, app_id and app_api keys and without the refresh option. The user record is
     * serialized after its origin data is set to null, so fastjson leaves that field out by
     * default. Any exception yields an empty string.
     */
    @JavascriptInterface
    public String morefunObjcGetUserInfoFilterOriginData(boolean isShowLoginView) {
        boolean logged = UserInfo.isLogin(mContext);
        DeviceInfo.Device4SeverInfo device4SeverInfo = DeviceInfo.getDeviceInfo(mContext).getDeviceInfo4Server();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject deviceObject = new JSONObject();
            deviceObject.put("deviceModel", "android");
            deviceObject.put("deviceType", device4SeverInfo.device_model);
            deviceObject.put("deviceVersion", device4SeverInfo.system_version);
            deviceObject.put("deviceId", device4SeverInfo.device_flag);
            deviceObject.put("ipAddress", DataInvokeUtil.NetIPforWeb);
            deviceObject.put("network", DeviceInfo.getDeviceInfo(mContext).netProtocol);
            deviceObject.put("networkType", NetWorkUtil.getProvider(mContext));
            jsonObject.put("deviceInfo", deviceObject);

            //location info

            JSONObject jsonLocation = new JSONObject();
            jsonLocation.put("latitude", AppFactoryGlobalConfig.getLatitude());
            jsonLocation.put("longtitude", AppFactoryGlobalConfig.getLongitude());

            if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getAddressStr())) {
                jsonLocation.put("locationName", AppFactoryGlobalConfig.getAddressStr());
            } else {
                jsonLocation.put("locationName", mContext.getString(R.string.web_location_notice));
            }

            jsonObject.put("userLocation", jsonLocation);
            //location info  end

            jsonObject.put("tenantID", mContext.getString(R.string.tenantid));
            if (logged) {
                UserInfo userInfo = UserInfo.getUserInfo(mContext);
                userInfo.setOriginData(null);
                String v = JSON.toJSONString(userInfo);
                jsonObject.put("userInfo", new JSONObject(v));
            } else if (isShowLoginView) {
                // The login redirect is posted for later, so the JSON returned now has no userInfo
                // key and the page is redirected afterwards.
                webBrowser.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = webBrowser.getUrl();
                        String param = mContext.getResources().getString(R.string.noLogin);

                        String param2 = mContext.getResources().getString(R.string.refreshCurrentPage);
                        String address = "";
                        // The query is cut off and rebuilt: for /news/detail?id=5 the address
                        // becomes /news/detail, the parsed params gain the noLogin resource string
                        // as a key with value true, and the URL becomes /news/detail? followed by
                        // those params joined by WebUrlContractParam.
                        if (!TextUtils.isEmpty(url) && url.contains("?")) {
                            int idx = url.indexOf("?");
                            address = url.substring(0, idx);
                        } else if (TextUtils.isEmpty(url)) {
                            address = "";
                        } else {
                            address = url;
                        }

                        Map<String, String> params = WebViewUtils.getUrlParms(url, 0);
                        params.put(param, "true");

                        url = address + "?" + WebUrlContractParam.parseMap2HTTPParam(params);
                        // The rebuilt URL goes through the browser client's
                        // shouldOverrideUrlLoading instead of loadUrl, so the client's own URL
                        // handling decides what opens.
                        webBrowser.getWebBrowserClient().shouldOverrideUrlLoading(webBrowser, url);
                    }
                });
            }
            Log.w("WTF", "INFO_JSON：" + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {

        }
        return "";
    }

    @JavascriptInterface
    public String morefunObjcGetUserInfo(boolean isShowLoginView) {
        return morefunObjcGetUserInfo(isShowLoginView, false);
    }

    /**
     * Builds the page's context JSON: deviceInfo, userLocation (latitude, longtitude and
     * locationName, which falls back to a string resource when no address is known), tenantID, the
     * configured weimob_client_id, app_id, app_api, and userInfo when logged in. isRefresh matters
     * only on the logged-out redirect path. Any exception, including one from getUserInfo, yields
     * an empty string.
     */
    @JavascriptInterface
    public String morefunObjcGetUserInfo(boolean isShowLoginView, boolean isRefresh) {
        boolean logged = UserInfo.isLogin(mContext);
        DeviceInfo.Device4SeverInfo device4SeverInfo = DeviceInfo.getDeviceInfo(mContext).getDeviceInfo4Server();
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject deviceObject = new JSONObject();
            deviceObject.put("deviceModel", "android");
            deviceObject.put("deviceType", device4SeverInfo.device_model);
            deviceObject.put("deviceVersion", device4SeverInfo.system_version);
            deviceObject.put("deviceId", device4SeverInfo.device_flag);
            deviceObject.put("ipAddress", DataInvokeUtil.NetIPforWeb);
            deviceObject.put("network", DeviceInfo.getDeviceInfo(mContext).netProtocol);
            deviceObject.put("networkType", NetWorkUtil.getProvider(mContext));
            jsonObject.put("deviceInfo", deviceObject);

            //location info
            JSONObject jsonLocation = new JSONObject();
            jsonLocation.put("latitude", AppFactoryGlobalConfig.getLatitude());
            jsonLocation.put("longtitude", AppFactoryGlobalConfig.getLongitude());

            if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getAddressStr())) {
                jsonLocation.put("locationName", AppFactoryGlobalConfig.getAddressStr());
            } else {
                jsonLocation.put("locationName", mContext.getString(R.string.web_location_notice));
            }

            jsonObject.put("userLocation", jsonLocation);
            //location info  end
            jsonObject.put("tenantID", mContext.getString(R.string.tenantid));

            jsonObject.put("weimob_client_id", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.weimob_client_id);
            jsonObject.put("app_id", mContext.getString(R.string.app_id));
            jsonObject.put("app_api", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.app_api);

            if (logged) {
                jsonObject.put("userInfo", getUserInfo(mContext));
            } else if (isShowLoginView) {

                webBrowser.post(new Runnable() {
                    @Override
                    public void run() {
                        String url = webBrowser.getUrl();
                        String param = mContext.getResources().getString(R.string.noLogin);
                        String param2 = mContext.getResources().getString(R.string.refreshCurrentPage);
                        String address = "";

                        if (!TextUtils.isEmpty(url) && url.contains("?")) {
                            int idx = url.indexOf("?");
                            address = url.substring(0, idx);
                        } else if (TextUtils.isEmpty(url)) {
                            address = "";
                        } else {
                            address = url;
                        }

                        Map<String, String> params = null;
                        params = WebViewUtils.getUrlParms(url, 0);
                        params.put(param, "true");
                        // With isRefresh true the rebuilt query carries both the noLogin and
                        // refreshCurrentPage keys set to true; otherwise it carries only noLogin.
                        if (isRefresh) {
                            params.put(param2, "true");
                        }

                        url = address + "?" + WebUrlContractParam.parseMap2HTTPParam(params);
                        webBrowser.getWebBrowserClient().shouldOverrideUrlLoading(webBrowser, url);
                    }
                });
            }
            Log.w("WTF", "INFO_JSON：" + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * With no arguments the page gets the data without any login redirect.
     */
    @JavascriptInterface
    public String morefunObjcGetUserInfo() {
        return morefunObjcGetUserInfo(false);
    }

    /**
     * Returns the same user object morefunObjcGetUserInfo embeds; a JSONException is not caught
     * here.
     */
    @JavascriptInterface
    public String getUserInfo() throws JSONException {
        return "" + getUserInfo(mContext);
    }

    /**
     * Serializes the current UserInfo with fastjson and parses the text back into an org.json
     * JSONObject so it can be nested inside the other org.json payloads.
     */
    protected JSONObject getUserInfo(Context mContext) throws JSONException {
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        String mobile = userInfo.getMobile();
        String mobile2 = userInfo.getMobile();
        if (mobile2 == null || mobile2.equals("")) {
            mobile2 = mobile;
        }

        userInfo.setMobile(mobile2);

        String v = JSON.toJSONString(userInfo);
        return new JSONObject(v);
    }

    /**
     * Shows the native share panel for an ArticleItem built from the page's title, description,
     * logo and link, with an empty CatalogItem, anchored to the host activity's decor view; it is
     * posted because the popup has to be created on the UI thread.
     */
    @JavascriptInterface
    public void share(String title, String Description, String shareLogoUrl, String shareLinkUrl) {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                ArticleItem articleItem = new ArticleItem();
                articleItem.setTitle(title);
                articleItem.setSummary(Description);
                articleItem.setLogo(shareLogoUrl);
                articleItem.setUrl(shareLinkUrl);
                ShareGridPopUtils.show(mContext, articleItem,
                        new CatalogItem(), false, false,
                        ViewUtils.searchTintContextHostActivity(mContext).getWindow().getDecorView());
            }
        });
    }

    @JavascriptInterface
    public void qrcode() {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // The scanner is named by class string, so this module needs no compile-time
                // reference to it.
                intent.setClassName(mContext, "com.fenralia.app.cloud.qrcodescan.MipcaActivityCapture");

                // The result goes to the host activity under request code Qrcode; onActivityResult
                // below handles it when the result is passed on to this object.
                ViewUtils.searchTintContextHostActivity(mContext).startActivityForResult(intent, Qrcode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled scans, other request codes and null data. A scan of abc loads
        // javascript:qrcodeCallBack("abc"); a missing extra becomes the text null through
        // String.valueOf.
        if (resultCode == Activity.RESULT_OK && requestCode == Qrcode && data != null) {
            String str = data.getStringExtra(Intent.ACTION_ATTACH_DATA);
            // scanned text is passed as a quoted JS string literal
            webBrowser.loadUrl("javascript:qrcodeCallBack(" + JSONObject.quote(String.valueOf(str)) + ")");
        }
    }

    @JavascriptInterface
    public void openNavigate(String navname, String id, boolean Second) {
        // Sends the parameters as a query-only Uri in the intent data: for navname Local, id 7 and
        // Second true the data is ?id=7&showSecond=true&title=Local&navname=Local, with the name
        // used as both title and navname.
        Intent intent = new Intent();
        Uri.Builder builder = new Uri.Builder();
        builder.appendQueryParameter("id", id);
        builder.appendQueryParameter("showSecond", Second + "");
        builder.appendQueryParameter("title", navname);
        builder.appendQueryParameter("navname", navname);
        intent.setData(builder.build());
        intent.setClass(mContext, NavigateActivity.class);
        ViewUtils.searchTintContextHostActivity(mContext).startActivity(intent);
    }

    /**
     * Answers through the page's locationCallBack function, not a return value. A cached fix is
     * used when latitude and longitude are non-empty and an address object exists; otherwise
     * PermissionUtil requests the location first.
     */
    @JavascriptInterface
    public void getLocation() {

        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getLatitude())
                && !TextUtils.isEmpty(AppFactoryGlobalConfig.getLongitude())
                && AppFactoryGlobalConfig.getAddress() != null) {

            callResultLocation();
        } else {
            PermissionUtil.INSTANCE.getLocation(mContext, new ILocation() {
                @Override
                public void onLocation(BDLocation bdLocation) {
                    // A result that arrives after the browser is hidden is dropped, so the page
                    // gets no callback at all in that case.
                    if (!webBrowser.isShown()) {
                        return;
                    }
                    callResultLocation();
                }

                @Override
                public void onFail() {
                    if (!webBrowser.isShown()) {
                        return;
                    }
                    webBrowser.post(new Runnable() {
                        @Override
                        public void run() {
                            // Failure reaches the page as an empty string argument.
                            webBrowser.loadUrl("javascript:locationCallBack('')");
                        }
                    });
                }
            });
        }
    }

    /**
     * Reads the values AppFactoryGlobalConfig holds when the posted runnable runs, not the
     * BDLocation handed to onLocation.
     */
    protected void callResultLocation() {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    JSONObject jsonLocation = new JSONObject();
                    jsonLocation.put("latitude", AppFactoryGlobalConfig.getLatitude());
                    jsonLocation.put("longtitude", AppFactoryGlobalConfig.getLongitude());

                    if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getAddressStr())) {
                        jsonLocation.put("locationName", AppFactoryGlobalConfig.getAddressStr());
                    } else {
                        jsonLocation.put("locationName", mContext.getString(R.string.web_location_notice));
                    }

                    jsonObject.put("userLocation", jsonLocation);
                    // The JSON sits inside single quotes, so the page receives it as a string it
                    // must parse, e.g. locationCallBack('{"userLocation":{...}}').
                    webBrowser.loadUrl("javascript:locationCallBack('" + jsonObject.toString() + "')");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs out on the UI thread in this order: live module, stored user, web cookies, toolbar UI,
     * SDK user, the provider if present, a login-status broadcast carrying an empty UserInfo, a
     * LoginEvent, and last the home activity.
     */
    @JavascriptInterface
    public void loginOut() {
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                // Read before UserInfo.loginOut runs, so the live module is handed the record of
                // the user being logged out.
                UserInfo userInfo = UserInfo.getUserInfo(mContext);
                AppFacLiveModule.loginOutReLogin(userInfo, false);
                UserInfo.loginOut(mContext);

                WebBrowserCookie.clearCookie(mContext);
                ToolBarIconUtilsKt.noLoginUI();
                SDKUserTransfer.mofunLoginOut();
                //有赞退出登录
                if(provider !=null)
                {
                    provider.userLogout(mContext);
                }

                LoginBroadcast.sendLoginStatusBorad(new UserInfo(), mContext, true);
                EventBus.getDefault().post(new LoginEvent());
                Intent homeActivity = HomePageEntrance.getHomeActivity(mContext);
                // With CLEAR_TOP, any activities above an existing home instance in the task are
                // finished, including this page when it sits above it.
                homeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ViewUtils.searchTintContextHostActivity(mContext).startActivity(homeActivity);
            }
        });
    }

    /**
     * Hands args back to whichever activity started the host activity, as an ACTION_ATTACH_DATA
     * string extra with RESULT_OK, then finishes the host; a null args arrives as the text null.
     * Any failure while resolving or finishing the activity is caught and printed.
     */
    @JavascriptInterface
    public void h5AuthAppfactory(final String args) {
        Log.w("APPTAG", "" + args);
        webBrowser.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra(Intent.ACTION_ATTACH_DATA, "" + args);
                try {
                    Activity activity = ViewUtils.searchTintContextHostActivity(webBrowser.getContext());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Merges a JSON object of header names and values into webBrowser.header: existing names are
     * overwritten and values are taken as strings, so {"X-Token":"t"} sets X-Token to t. Malformed
     * JSON fails at parsing and changes nothing.
     */
    @JavascriptInterface
    public void addRequestHeader(String args) {
        try {
            JSONObject jsonObject = new JSONObject(args);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                webBrowser.header.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void clearHeader() {
        webBrowser.header.clear();
    }

    @JavascriptInterface
    public void stopAppMediaPlay() {
        // Subscribers select this event by its type; it carries no data.
        EventBus.getDefault().post(new H5CallStopNativeMedia());
    }
    /**
     * Marker event type with no fields.
     */
    public static class H5CallStopNativeMedia {

    }

    @JavascriptInterface
    public void showMoreIcon() {
        // Acts only when the host activity is a WebViewPageActivity; the icon change moves to the
        // UI thread because bridge calls arrive off it.
        Activity activity = ViewUtils.searchTintContextHostActivity(mContext);
        if (activity != null && activity instanceof WebViewPageActivity){
            activity.runOnUiThread(()->{ ((WebViewPageActivity) activity).showMoreIcon();});
        }
    }

    @JavascriptInterface
    public void hideMoreIcon() {
        // Same guard and threading as showMoreIcon.
        Activity activity = ViewUtils.searchTintContextHostActivity(mContext);
        if (activity != null && activity instanceof WebViewPageActivity){
            activity.runOnUiThread(()->{ ((WebViewPageActivity) activity).hideMoreIcon();});
        }
    }


}
