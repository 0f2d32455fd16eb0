/*
 * Hosts a YouzanBrowser page inside a navigation fragment. initArgs reads the start URL and
 * creates a YouZanDataInvoker that reports back to this fragment. initView binds the views, syncs
 * the stored token when the user is logged in, configures the browser and subscribes to its auth
 * and share events; initOther then installs the chrome and web clients and the share popup. The
 * chrome client sends progress and title updates through the fragment's handler: handleMessage
 * drives the progress bar and the loading image, and the title runnable calls setTitle. Sharing
 * works in two steps: a popup pick asks the browser for share data, and the share event forwards
 * that data to the chosen channel.
 */
package com.fenralia.app.newsmodule.fragment.youzan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.YouZanMsgReciver;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;

public class YouZanWebFragment extends HqyNavFragment implements DataInvokeCallBack<YouZanMsgReciver> {

    public YouzanBrowser youZanBrowser;

    protected String url;

    ImageView share_button;

    /**
     * Set when the login screen is opened from here; onResume clears it and syncs the token once
     * the user is logged in.
     */
    boolean isJump2Login = false;
    /**
     * Reset when progress reports 0; while it is true, each progress callback only sends the
     * finish message.
     */
    protected boolean isComplete = false;
    /**
     * True until the first finish message (what 0), so during the first load the progress bar
     * stays hidden and only the loading image shows.
     */
    boolean isFirst = true;
    /**
     * The last progress value shown, which handleMessage uses to drop rising updates once it has
     * reached 25.
     */
    protected int lastProgress = 0;


    ProgressBar webPageLoadProgress;

    @Override
    public int getLayoutResID() {
        return R.layout.youzan_webfragment;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        url = getFragmentArguments().getString("url");
        youZanDataInvoker = new YouZanDataInvoker(this);
    }


    @Override
    public void initView() {
        youZanBrowser = (YouzanBrowser) findViewById(R.id.youZanBrowser);
        share_button = (ImageView) this.findViewById(R.id.share_button);
        webPageLoadProgress = (ProgressBar) findViewById(R.id.webPageLoadProgress);
        // The loading image stays up until handleMessage gets message 0.
        setLoadImageVisible(View.VISIBLE);
        // A logged-in user's stored token is synced into the browser before the page is loaded
        // below.
        if (UserInfo.getUserInfo(getActivity()).isLogin())
            sysYouZanToken();

        WebBrowser.setWebSetting(youZanBrowser, getActivity().getApplicationContext());

        youZanBrowser.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Releasing the back key moves back through the browser history when it can and
                // consumes the key; returning false leaves the key to normal back handling.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {// 表示按返回键
                    // 时的操作
                    if (youZanBrowser.pageCanGoBack()) {
                        youZanBrowser.pageGoBack();    //后退
                        return true;    //已处理

                    }
                }
                return false;
            }
        });

        // The page starts at 25 percent scale, with pinch zoom enabled, no on-screen zoom buttons
        // and a wide viewport.
        youZanBrowser.setInitialScale(25);
        youZanBrowser.getSettings().setSupportZoom(true);
        youZanBrowser.getSettings().setBuiltInZoomControls(true);
        youZanBrowser.getSettings().setDisplayZoomControls(false);
        youZanBrowser.getSettings().setUseWideViewPort(true);
        //代理事件列表
        youZanBrowser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean b) {
                UserInfo userInfo = UserInfo.getUserInfo(context);
                if (userInfo.isLogin()) {

                    getYouZanToken(userInfo.getUserid());
                } else {
                    ToastUtil.show(context, R.string.please_login);
                    LoginUtils.invokeLogin(getActivity());//登录
                    isJump2Login = true;
                }
            }
        });

        // An empty URL is skipped here; YouZanNavigateWebFragment loads its URL later from its
        // article reply.
        if (!TextUtils.isEmpty(url))
            youZanBrowser.loadUrl(url);

        addShareEvent();
    }



    protected WebBrowser.WebChrome webChrome;


    @Override
    protected void initOther() {
        super.initOther();


        // Progress becomes handler messages: what 1 with arg1 set to the progress while below 100,
        // and what 0 at 100 or while isComplete is set.
        webChrome = new WebBrowser.WebChrome(getActivity(), youZanBrowser) {

            // Holds the latest title, so the posted runnable reads whatever value is current when
            // it runs.
            String title;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    setTitle(title);
                }
            };

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (newProgress == 0) isComplete = false;

                if (isComplete) {
                    getHandler().sendEmptyMessage(0);
                    return;
                }

                if (newProgress < 100) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = newProgress;
                    getHandler().sendMessage(message);

                } else {
                    getHandler().sendEmptyMessage(0);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                this.title = title;
                getHandler().post(runnable);
            }
        };

        youZanBrowser.setWebChromeClient(webChrome);


        // URL handling is left to WebBrowser.WebClient; the override only logs the URL.
        youZanBrowser.setWebViewClient(new WebBrowser.WebClient(getActivity(), youZanBrowser) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("", "==KKKKK===" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        initShare();
    }

    @Override
    public boolean handleMessage(Message msg) {
        super.handleMessage(msg);


        // Trace: with lastProgress 0, arg1 10 sets the bar to 10; arg1 30 sets it to 30 and sends
        // 0, which hides the bar and loading image; a later 60 is dropped because 60 > 30; a new
        // load at 10 resets lastProgress to 0 and is shown.
        if (msg.what == 1) {

            int currentProgress = msg.arg1;

            if (lastProgress >= 25) {
                if (currentProgress > lastProgress) {
                    return false;
                } else if (currentProgress < lastProgress) {
                    lastProgress = 0;
                }
            }

            webPageLoadProgress.setProgress(currentProgress);

            // The bar only becomes visible after the first finish message has cleared isFirst.
            if (!isFirst) {
                webPageLoadProgress.setVisibility(View.VISIBLE);
            } else {
                webPageLoadProgress.setVisibility(View.GONE);
            }

            // Reaching 25 counts as loaded enough, so the finish message hides the bar and the
            // loading image.
            if (msg.arg1 >= 25) {
                getHandler().sendEmptyMessage(0);
            }

            lastProgress = currentProgress;
        } else if (msg.what == 0) {
            isFirst = false;
            webPageLoadProgress.setVisibility(View.GONE);

            setLoadImageVisible(View.GONE);
        }

        // Every message returns true except a dropped progress update.
        return true;
    }


    /**
     * The result arrives asynchronously in success or fault below.
     */
    protected void getYouZanToken(String userId) {
        youZanDataInvoker.getYouZanToken(userId);
    }


    protected void addShareEvent() {

        // After sharePage(), the browser delivers the goods data here; it is mapped to a type 4
        // ArticleItem that is not link news and passed to the listener, which shares it using the
        // position picked earlier.
        youZanBrowser.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodsShareModel) {
                //调起分享
                ArticleItem articleItem = new ArticleItem();
                articleItem.setTitle(goodsShareModel.getTitle());
                articleItem.setSummary(goodsShareModel.getDesc());
                articleItem.setLogo(goodsShareModel.getImgUrl());
                articleItem.setUrl(goodsShareModel.getLink());
                articleItem.setType(4);
                articleItem.setLinkNews(false);
                shareGirdItemListener.share(articleItem);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Activity results are also forwarded to the chrome client whenever it exists.
        if (webChrome != null)
            webChrome.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (youZanBrowser != null) youZanBrowser.onResume();
        // The token is synced only after a login trip started by this fragment, and only once the
        // browser is bound.
        if (UserInfo.getUserInfo(getActivity()).isLogin()) {
            if (isJump2Login && youZanBrowser != null) {
                isJump2Login = false;
                sysYouZanToken();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (youZanBrowser != null) youZanBrowser.onPause();
    }

    @Override
    public void onDestroy() {
        // Queued progress and finish messages are removed first, so handleMessage does not run
        // against views after teardown.
        if (getHandler() != null) {
            getHandler().removeMessages(0);
            getHandler().removeMessages(1);
        }
        if (youZanBrowser != null) youZanBrowser.destroy();
        // The invoker is disposed and cleared; success checks isDispose before it acts on a late
        // reply.
        if (youZanDataInvoker != null) youZanDataInvoker.destory();
        youZanDataInvoker = null;
        if (webChrome != null) webChrome.destory();
        super.onDestroy();
    }

    YouZanDataInvoker youZanDataInvoker;

    /**
     * Copies the access token and the cookie key and value from stored user info into a
     * YouzanToken and syncs it into the browser; youZanBrowser must already be bound by initView.
     */
    protected final void sysYouZanToken() {
        YouzanToken token = new YouzanToken();
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        token.setAccessToken(userInfo.getAccess_token());
        token.setCookieKey(userInfo.getCookie_key());
        token.setCookieValue(userInfo.getCookie_value());
        youZanBrowser.sync(token);
    }

    /**
     * A user who has logged out by now is sent to login; otherwise the returned token fields are
     * saved into user info, persisted through saveUserInfo, then synced into the browser.
     */
    @Override
    public void success(YouZanMsgReciver youZanMsgReciver) {
        if (isDispose()) return;
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (!userInfo.isLogin()) {
            LoginUtils.invokeLogin(getActivity());
            isJump2Login = true;
        } else {
            userInfo.setAccess_token(youZanMsgReciver.access_token);
            userInfo.setCookie_key(youZanMsgReciver.cookie_key);
            userInfo.setCookie_value(youZanMsgReciver.cookie_value);
            UserInfo.saveUserInfo(userInfo.toString(), getActivity());
            sysYouZanToken();
        }
    }

    @Override
    public void fault(Object o) {
        // A failed token fetch is reported to the browser through syncNot.
        if (youZanBrowser != null) youZanBrowser.syncNot();
    }

    /**
     * GONE only hides the image; VISIBLE loads the server-configured H5 loading image with
     * default_load as the placeholder, or default_load through Glide when none is configured.
     */
    protected void setLoadImageVisible(int visiable) {
        ImageView mLoadingImage = (ImageView) this.findViewById(R.id.mLoadingImage);
        mLoadingImage.setVisibility(visiable);
        if (visiable == View.GONE) return;

        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getH5LoadImg())) {
            FunKt.load(mLoadingImage, AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getH5LoadImg(),
                    ContextCompat.getDrawable(getActivity(), R.drawable.default_load));
        } else if (getActivity() != null) {
            Glide.with(getActivity()).load(R.drawable.default_load).into(mLoadingImage);
        }
    }

    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopWindow;

    /**
     * showShare checks for the popup and does nothing until this has run; SBShareUtils supplies
     * the base grid data the popup shows.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(getActivity());
        shareGirdItemListener = new ShareGirdItemListener();
        sharePopWindow.setShareGirdListener(shareGirdItemListener);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(getActivity());
    }

    public void showShare() {
        if (sharePopWindow != null) {
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

            sharePopWindow.show(requireActivity());
        }
    }

    /**
     * Empty hook that the chrome client's title runnable calls with each received title.
     */
    protected void setTitle(String title) {
    }

    ShareGirdItemListener shareGirdItemListener;

    /**
     * onItemClick stores the picked position and asks the browser for share data; the share event
     * then calls share(), which ignores data until a position has been picked (-1 means none).
     */
    class ShareGirdItemListener implements AdapterView.OnItemClickListener {

        int position = -1;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long idd) {

            this.position = position;
            youZanBrowser.sharePage();//得到分享的数据
        }

        public void share(ArticleItem item) {
            if (position == -1) return;
            // The chosen channel is handled with a new empty CatalogItem and a null last argument.
            ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil,
                    position, item, new CatalogItem(), getActivity(),
                    null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }
}
