/*
 * Shows a web page inside a navigation fragment and decides how to build and load its URL from a
 * "tag" argument: load directly, load after a login check, or ask for login through a dialog.
 * initView wires the views, JavaScript bridges, zoom settings and web clients, then either loads
 * the contract-augmented URL at once or goes through getLoginInfo. getLoginInfo adds user info
 * when logged in, and otherwise shows the dialog, starts the login screen or loads without user
 * info. Page progress reaches handleMessage as handler messages that drive the progress bar and
 * the loading view. A LoginEvent reruns the login path, while lifecycle callbacks forward pause,
 * resume, results and teardown to the browser and an optional SDK singleton.
 */
package com.fenralia.app.newsmodule.fragment.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.InnerDialogView;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.KunMingXinHuaSDK;
import com.fenralia.app.model.utils.WebUrlContractParam;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.javascript.H5PayJavaScriptInterface;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;
import com.fenralia.app.user.model.UserInfo;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionUtils;

/**
 * 加载网页的Fragment，不一定是webView
 */
public class WebViewFragment extends HqyNavFragment {


    /**
     * Broadcast locally through LocalBroadcastManager each time setLoadImageGone runs, so
     * registered receivers learn that loading ended.
     */
    public static String ACTION = "com.fenralia.app.thiscontainerisvisible";
    public static String TITLEACTION = "com.fenralia.app.resetnametitle";

    //需要登录，0不需要，1，需要再点，2进页面就需要
    protected int needToken;
    protected ProgressBar webPageLoadProgress;//进度
    protected WebBrowser mWebBrowser;
    protected InnerDialogView dialogView;
    View broccoli;
    /**
     * Random per instance, fixed when the fragment object is created.
     */
    protected final String ViewId = UUID.randomUUID().toString();
    protected String locationUrl = null;
    /**
     * When true, getLoginInfo shows the login dialog for a logged-out user instead of loading the
     * page.
     */
    protected boolean flag = false;
    protected boolean componentFirst = true;
    /**
     * When true, getLoginInfo sends a logged-out user straight to the login screen; the LoginEvent
     * handler clears it for tag 2.
     */
    protected boolean delayLoginTag = false;
    /**
     * Request code handed to LoginUtils.invokeLogin.
     */
    protected final int LOGIN_CODE = 999;
    /**
     * Last URL actually built for loading, set in initView and in the logged-in branch of
     * getLoginInfo.
     */
    protected String afterMgSignUrlOrgin;
    protected int invokeShouldLoaderUrlTimes = 0;
    /**
     * Login state captured in onPause; the LoginEvent handler reacts only when this was false.
     */
    protected boolean beforePauseIsLogin = false;
    public String newsType = "";
    protected ArticleItem articleItem;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_link_webview;
    }

    @Override
    public void initView() {
        webPageLoadProgress = findViewById(R.id.webPageLoadProgress);
        mWebBrowser = findViewById(R.id.mWebBrowser);
        loadingView = Utility.findViewById(mRootView,R.id.mLoadingView);
		broccoli = Utility.findViewById(mRootView, R.id.broccoli);

		initStateView();

        // Tapping the loading view retries locationUrl. The state switches to "loading" first, so
        // further taps are ignored until the state changes.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"loading".equals(currentState)) {
                    showStateView("loading", false);
                    mWebBrowser.loadUrl(locationUrl);
                }
            }
        });

        // One interface object is registered under both the "mfsign" and "android" names, so page
        // scripts reach the same methods through either name.
        MJavaScriptInterface mJsInterface = new MJavaScriptInterface(getActivity(), mWebBrowser);
        mWebBrowser.addJavascriptInterface(mJsInterface, GETMFSIGN);
        mWebBrowser.addJavascriptInterface(mJsInterface, ANDROID);

        H5PayJavaScriptInterface h5PayJsInterface = new H5PayJavaScriptInterface(getActivity());
        mWebBrowser.addJavascriptInterface(h5PayJsInterface, H5PAY);
        // The loading state view is shown before any URL is read or loaded.
        setWebViewParam();
        setLoadImage();
        locationUrl = getFragmentArguments().getString("url");
        newsType = getFragmentArguments().getString("newsType","");
        articleItem = getFragmentArguments().getParcelable("data");

        // Clients must be installed before any loadUrl below, or the first page's progress and
        // finish callbacks would go to default clients.
        initWebViewClient();

        needToken = getFragmentArguments().getInt("tag", 2);


        // Example: tag 1 sets flag and goes through getLoginInfo; tag 2 goes there with flag
        // false; any other value, such as 0, loads the contract URL directly without user info.
        if (needToken == 1) {
            flag = true;
            getLoginInfo();
        } else if (needToken == 2) {
            getLoginInfo();
        } else {
            if (!TextUtils.isEmpty(locationUrl)) {
                // For newsType "100861" the URL is loaded exactly as passed, with no contract
                // params added.
                if (!newsType.equals("100861")) {
                    locationUrl = WebUrlContractParam.getContract(locationUrl, getActivity());
                }
                afterMgSignUrlOrgin = locationUrl;
                mWebBrowser.loadUrl(locationUrl);
            }
        }
    }

    /**
     * Starts at 25 percent scale with pinch zoom and a wide viewport, and hides the on-screen zoom
     * buttons.
     */
    protected void setWebViewParam() {
        mWebBrowser.setInitialScale(25);

        mWebBrowser.getSettings().setSupportZoom(true);
        mWebBrowser.getSettings().setBuiltInZoomControls(true);//设置是否显示缩放按钮
        mWebBrowser.getSettings().setDisplayZoomControls(false);//设置是否隐藏原生的缩放控件
        mWebBrowser.getSettings().setUseWideViewPort(true);//支持双击缩放

    }

    /**
     * Return URL captured from the return-scheme prefix in checkWeiMeng, loaded once by onResume.
     */
    private String lastRedirectUrl = "";
    /**
     * Guards onResume so the captured return URL is loaded at most once per external app launch.
     */
    private boolean isLoadPayRedirectUrl = false;
    /**
     * While true, onProgressChanged ignores updates; it is reset on page start and on progress 0.
     */
    protected boolean isComplete = false;
    /**
     * Alternates so that the first app-scheme URL launches the external app and the next one
     * navigates back instead.
     */
    private boolean isNeedPay = true;

    public static final String ANDROID = "android";
    public static final String GETMFSIGN = "mfsign";
    public static final String H5PAY = "H5APP";

    /**
     * Returns true when the URL was handled here (rewritten, launched, skipped or captured) and
     * false for empty or unrelated URLs. There are four cases: an already rewritten payment URL, a
     * payment URL to rewrite, an app-scheme URL to launch, and the return-scheme URL.
     */
    public boolean checkWeiMeng(String url, WebView view) {
        if (TextUtils.isEmpty(url)) return false;
        boolean urlChanged = true;
        // A payment URL already carrying wmReqModify=1 was produced by the rewrite below; the
        // method goes back if history exists and reports it handled.
        if (url.startsWith("https://wx.tenpay.com/") && url.contains("wmReqModify=1")) {
            if (view.canGoBack())
                view.goBack();
            return true;
        } else if (url.startsWith("https://wx.tenpay.com/") && !url.contains("wmReqModify=1")) {
            //判断有没有参数
            String[] prase = url.split("\\?");
            String init_data = "";
            if (prase != null && prase.length > 0) {
                init_data = prase[0];
            }

            Map<String, String> paramMap = AnalysisURLUti.getUrlParam(url, false);
            String redirecturl = paramMap.get("redirect_url");
            if (paramMap != null) {
                try {
                    paramMap.put("redirect_url", URLEncoder.encode("wmsdk.n.weimob.com://" + redirecturl, "utf-8"));
                    paramMap.put("wmReqModify", "1");
                    String new_param = AnalysisURLUti.insertParam(paramMap);
                    if (!TextUtils.isEmpty(new_param)) {
                        url = init_data + "?" + new_param;
                    }
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", URLDecoder.decode(redirecturl, "utf-8"));
                    view.loadUrl(url, extraHeaders);
                    // Rearms isNeedPay so the next app-scheme URL launches the external app.
                    isNeedPay = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (url.startsWith("weixin://")) {
            // A second app-scheme URL while isNeedPay is false only navigates back and rearms the
            // flag.
            if (!isNeedPay) {
                view.goBack();
                isNeedPay = true;
                return true;
            }
            // Clearing isLoadPayRedirectUrl lets onResume load the return URL that is captured
            // next.
            isLoadPayRedirectUrl = false;
            isNeedPay = false;
            try {
                // Component and selector are cleared and BROWSABLE is added, so the parsed URI can
                // only resolve to browsable activities, not to a component it names itself.
                Intent intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.startsWith("wmsdk.n.weimob.com://")) {
            //微盟场景结束了，跳转返回链接
            //获取回跳的url（去掉 21 个字符的前缀）
            try {
                lastRedirectUrl = URLDecoder.decode(url, "utf-8").substring(21);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            urlChanged = false;
        }

        if (urlChanged) {
            return urlChanged;
        } else {
            return false;
        }

    }

    /**
     * Initializes the optional SDK with the browser when its singleton detail exists.
     */
    protected void initWebViewClient() {
        if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().init(mWebBrowser);
        }
        mWebBrowser.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Back on key-up walks the page history and consumes the event; otherwise it
                // returns false so the host handles back.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP && mWebBrowser.canGoBack()) {
                    mWebBrowser.goBack();
                    return true;
                }
                return false;
            }
        });
        mWebBrowser.setWebChromeClient(new WebBrowser.WebChrome(getActivity(), mWebBrowser, this) {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress 0 marks a new load and re-enables updates. Values under 100 are sent as
                // what=1 with arg1 set to the progress, and 100 is sent as what=0 to hide the bar.
                if (i == 0) {
                    isComplete = false;
                }
                if (isComplete) {
                    return;
                }
                if (i < 100) {
                    Message _msg = Message.obtain();
                    _msg.what = 1;
                    _msg.arg1 = i;
                    getHandler().sendMessage(_msg);
                } else {
                    getHandler().sendEmptyMessage(0);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.i("test", "onReceivedTitle:" + title);
                super.onReceivedTitle(view, title);

                // Hook for subclasses; empty here.
                onSetTitle(title);
            }
        });
        mWebBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), mWebBrowser) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loading view, queues what=0 to hide the progress bar, then notifies
                // the SDK.
                setLoadImageGone();
                getHandler().sendEmptyMessage(0);

                if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
                    KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().onPageFinished(view);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                isComplete = false;
            }

            @Override
            protected void pageError() {
                super.pageError();
                // A page error also hides the loading view so it does not stay over the error
                // page.
                setLoadImageGone();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebBrowser != null) {
            // Results go to both the browser and the SDK, each only when present.
            mWebBrowser.onActivityResult(requestCode, resultCode, data);
        }
        if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail() != null) {
            KunMingXinHuaSDK.SingleInstance.getKunMingXinHuaSheSDKDetail().onPause();
        }
        if (mWebBrowser != null)
            mWebBrowser.onPause();
        // Recorded on each pause for the LoginEvent handler's check.
        beforePauseIsLogin = UserInfo.getUserInfo(getActivity()).isLogin();

    }

    @Override
    public void onResume() {

        super.onResume();
        if (mWebBrowser != null) {
            mWebBrowser.onResume();
        }
        // After loading, the return URL is cleared and the guard is set, so later resumes do not
        // reload it until checkWeiMeng captures a new one.
        if (!isLoadPayRedirectUrl && !TextUtils.isEmpty(lastRedirectUrl) && mWebBrowser != null) {
            mWebBrowser.loadUrl(lastRedirectUrl);
            lastRedirectUrl = "";
            isLoadPayRedirectUrl = true;
        }
    }


    protected boolean isInvokedLogin;

    /**
     * Runs on the main thread. It resets isInvokedLogin so goTologin can fire again, and does
     * nothing for tag 0 or when the user was logged in at the last pause. For tag 2 a still
     * logged-out user returns early. Otherwise the dialog is dismissed and getLoginInfo reruns;
     * tag 1 sets flag again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultOrResumeHandle(LoginEvent event) {
        isInvokedLogin = false;
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());

        if (needToken != 0) {
            if (!beforePauseIsLogin) {
                if (needToken == 2 && !beforePauseIsLogin) {
                    if (!userInfo.isLogin()) {
                        return;
                    }
                }
                if (dialogView != null) {
                    dialogView.dismiss();
                    dialogView = null;
                }

                if (needToken == 1) {
                    flag = true;
                    getLoginInfo();
                } else if (needToken == 2) {
                    delayLoginTag = false;
                    getLoginInfo();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending progress messages are dropped so handleMessage cannot touch views after
        // teardown.
        if (getHandler() != null) {
            getHandler().removeMessages(0);
            getHandler().removeMessages(1);
        }
        if (mWebBrowser != null) {
            mWebBrowser.removeJavascriptInterface(GETMFSIGN);
            mWebBrowser.removeJavascriptInterface(ANDROID);
            mWebBrowser.removeJavascriptInterface(H5PAY);
            // Bridges are removed and a blank page is loaded before stopping and destroying the
            // browser.
            mWebBrowser.loadUrl("about:blank");
            mWebBrowser.stopLoading();
            mWebBrowser.destroy();
        }
        if (dialogView != null) {
            dialogView.dismiss();
            dialogView.dialogListener = null;
            dialogView = null;
        }
        super.onDestroy();
    }

    /**
     * Last progress value shown, used by handleMessage to drop later higher values.
     */
    protected int lastProgress = 0;

    /**
     * Once the shown progress reaches 25, higher values are dropped (returning false), and a lower
     * value resets tracking as a new load. Any value of 25 or more also queues what=0, which hides
     * the bar and the loading view. Example: 10 shows 10; 30 shows 30 and queues a hide; 60 is
     * dropped; 5 resets and shows 5.
     */
    @Override
    public boolean handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (lastProgress >= 25) {
                if (msg.arg1 > lastProgress) {
                    return false;
                } else if (msg.arg1 < lastProgress) {
                    lastProgress = 0;
                }
            }
            webPageLoadProgress.setProgress(msg.arg1);
            webPageLoadProgress.setVisibility(View.VISIBLE);

            if (msg.arg1 >= 25) {
                getHandler().sendEmptyMessage(0);
            }

            lastProgress = msg.arg1;
        } else if (msg.what == 0) {
            webPageLoadProgress.setVisibility(View.GONE);
            setLoadImageGone();
        }
        return true;
    }

    /**
     * 处理页面内容信息先于用户数据验证
     */
    protected void getLoginInfo() {
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (userInfo.isLogin()) {
            if (!TextUtils.isEmpty(locationUrl)) {
                String contractUserInfoUrl = locationUrl;
                if (!newsType.equals("100861")) {
                    contractUserInfoUrl = WebUrlContractParam.getContractUserInfoUrl(userInfo, locationUrl, getActivity());
                }
                afterMgSignUrlOrgin = contractUserInfoUrl;

                mWebBrowser.loadUrl(contractUserInfoUrl);
            }
        } else {
            if (flag) {
                showLoginDialog();
            } else if (delayLoginTag) {
                goTologin();
            } else {
                if (needToken == 2) {
                    if (!TextUtils.isEmpty(locationUrl)) {
                        String str = locationUrl;

                        if (!newsType.equals("100861")) {
                            str = WebUrlContractParam.getContract(locationUrl, getActivity());
                        }

                        mWebBrowser.loadUrl(str);
                    }
                }
            }
        }
    }

    /**
     * Hides the loading view and replaces any existing dialog, clearing its listener, so only one
     * dialog is attached. Falls back to getContext when no activity is attached.
     */
    protected void showLoginDialog() {
        setLoadImageGone();

        if (dialogView != null) {
            dialogView.dismiss();
            dialogView.dialogListener = null;
            dialogView = null;
        }

        if (getActivity() != null) {
            dialogView = new InnerDialogView(getActivity());
        } else {
            dialogView = new InnerDialogView(getContext());
        }

        dialogView.attachView(getRealyContentView());
        dialogView.setTitle(getContext().getResources().getString(R.string.mediacloudapp_no_login_msg));
        dialogView.setOkayLabel(R.string.go_to_login);
        dialogView.setCancelLabel(R.string.cancel);
        dialogView.setDialogContent(R.string.mediacloudapp_no_login_msg);

        dialogView.dialogListener = new InnerDialogView.InnerDialogListener() {
            @Override
            public void innerDialogOkAction() {
                dialogView.dismiss();
                dialogView = null;
                goTologin();
            }

            @Override
            public void innerDialogCancelAction() {
                FragmentActivity activity = getActivity();
                if (WebViewFragment.this instanceof NavigateLinkFragment) {
                    dialogView.dismiss();
                    dialogView = null;
                    getLoginInfo();
                } else {
                    activity.finish();
                }
            }
        };
    }

    /**
     * Synchronized and guarded by isInvokedLogin, so repeated calls start the login screen once
     * until a LoginEvent clears the guard.
     */
    protected synchronized void goTologin() {
        if (isInvokedLogin) {
            return;
        }
        isInvokedLogin = true;
        Intent intent = new Intent();
        intent.putExtra("id", FGTag.TagID);
        LoginUtils.invokeLogin(getActivity(), intent, LOGIN_CODE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the tag and URL so they can be restored with the same keys the arguments use.
        outState.putInt("tag", needToken);
        outState.putString("url", locationUrl);
        super.onSaveInstanceState(outState);
    }

    public void setLoadImage() {
        showStateView("loading", false);
    }

    public void setLoadImageGone() {
        closeStateView();
        // Sends the local ACTION broadcast every time, even when no state view was showing.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(ACTION));
    }

    public void setLoadImageVisible() {
        // Posted to the root view so setLoadImage runs on the UI thread queue, whichever thread
        // calls this.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                setLoadImage();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mWebBrowser == null)
            return;
        // Hidden pauses the browser and shown resumes it; any exception is ignored.
        try {
            if (hidden) {
                mWebBrowser.onPause();
            } else {
                mWebBrowser.onResume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void choosed() {
        super.choosed();
        // Tab selection and deselection reuse onHiddenChanged to resume or pause the browser.
        onHiddenChanged(false);
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        onHiddenChanged(true);
    }

    protected void onSetTitle(String title) {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getActivity() == null)
            return;
        if (PermissionUtils.hasSelfPermissions(getActivity(), permissions)) {
            if (mWebBrowser != null) {
                mWebBrowser.alllowedCameraPermissons();
            }
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(getActivity(), permissions)) {
                ActivityCompat.requestPermissions(getActivity(), permissions, permissions.length);
            } else {
                if (mWebBrowser != null) {
                    mWebBrowser.rejectCameraPermissons();
                    //没有得到授权
                    showRationaleDialog(R.string.note_give_permission);
                }
            }
        }
    }

    /**
     * Not cancelable; allow opens the app's settings page through Utility, and deny just closes
     * the dialog.
     */
    final void showRationaleDialog(int msg) {
        new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utility.getAppDetailSettingIntent(getActivity());
            }
        })
                .setNegativeButton(R.string.button_deny, null)
                .setCancelable(false)
                .setTitle(R.string.help)
                .setMessage(msg)
                .show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    @Override
    public void closeStateView() {
        super.closeStateView();
        if (broccoli != null)
            broccoli.setVisibility(View.GONE);
    }
}
