/*
 * Builds a WebView with shared settings, its own WebClient and WebChrome, optional request headers
 * and pinch-gesture callbacks. init installs both clients, and the setter overrides keep
 * references to them. Later calls such as onActivityResult and the camera-permission hooks reach
 * the WebChrome in use through those references. loadUrl and WebClient.shouldOverrideUrlLoading
 * attach header to http and https loads once it is non-empty. The host must forward
 * onActivityResult here. After WebChrome requests CAMERA_PERMISSION_REQUEST, the host must call
 * alllowedCameraPermissons or rejectCameraPermissons so the page's pending file chooser is always
 * answered.
 */
package com.fenralia.app.model.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.utils.ViewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionUtils;

/**
 * 应用内的 WebView：统一设置、请求头、cookie 备份、H5 选择文件（含拍照）、双指缩放回调，
 * 以及把 onActivityResult 转给 H5 交互对象。
 */
public class WebBrowser extends WebView {

    /**
     * 双指放大、缩小时回调（如调整正文字号）
     */
    public interface ZoomTouchListener {
        void zoomLarge();

        void zoomSmall();
    }

    /**
     * 通过 addJavascriptInterface 加入的对象实现此接口时，会收到页面的 onActivityResult
     */
    public interface IActivityOnResult4Js {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * While null, touches never reach the scale detector and pinches go straight to the WebView.
     */
    public ZoomTouchListener zoomTouchListener;
    public boolean isFromImgTxtFrg = false;
    /**
     * 加载网页时附带的请求头，由 H5 设置
     */
    public final HashMap<String, String> header = new HashMap<>();

    /**
     * Updated only when a WebClient is installed; installing another WebViewClient type keeps the
     * last WebClient here.
     */
    private WebClient webBrowserClient;
    /**
     * Same rule as webBrowserClient: onActivityResult and the permission hooks reach only a
     * WebChrome stored here.
     */
    private WebChrome webChrome;
    /**
     * Mirrors the JavaScript interfaces by name; re-adding a name replaces its object, and
     * insertion order sets the order of onActivityResult calls.
     */
    private final Map<String, Object> jsInterfaces = new LinkedHashMap<>();
    private ScaleGestureDetector scaleGestureDetector;

    public WebBrowser(Context context) {
        super(context);
        init(context);
    }

    public WebBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebBrowser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All constructors end here. The host Activity found from context is handed to both clients;
     * if it is null, WebChrome declines file choosers.
     */
    private void init(Context context) {
        setWebSetting(this, context);
        Activity activity = ViewUtils.searchTintContextHostActivity(context);
        setWebViewClient(new WebClient(activity, this));
        setWebChromeClient(new WebChrome(activity, this));
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Product of all scale factors in one gesture; factors 1.1 then 1.2 give 1.32, which
            // ends in zoomLarge.
            float scale = 1f;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scale = 1f;
                // Returning false when there is no listener makes the detector skip the rest of
                // the gesture.
                return zoomTouchListener != null;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (zoomTouchListener == null) return;
                // A gesture ending at exactly 1 calls neither method, and only one call is made
                // per gesture however far it went.
                if (scale > 1f) {
                    zoomTouchListener.zoomLarge();
                } else if (scale < 1f) {
                    zoomTouchListener.zoomSmall();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebSetting(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * 备份并同步该网址的 cookie
     */
    public static void saveCookie(String url, Context context) {
        WebBrowserCookie.saveCookie(context, url);
    }

    public WebClient getWebBrowserClient() {
        return webBrowserClient;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        if (client instanceof WebClient) {
            webBrowserClient = (WebClient) client;
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        if (client instanceof WebChrome) {
            webChrome = (WebChrome) client;
        }
    }

    @Override
    public void loadUrl(String url) {
        // URLUtil.isNetworkUrl accepts only http and https, so javascript:, file: and similar
        // loads never carry the headers; an empty map uses the plain overload.
        if (!header.isEmpty() && URLUtil.isNetworkUrl(url)) {
            super.loadUrl(url, header);
        } else {
            super.loadUrl(url);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        jsInterfaces.put(name, object);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        super.removeJavascriptInterface(name);
        jsInterfaces.remove(name);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector only watches; the event still goes to the WebView, whose result is
        // returned.
        if (zoomTouchListener != null && scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 由宿主页面转来：先交给文件选择，再交给实现 IActivityOnResult4Js 的 H5 交互对象
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webChrome != null) {
            webChrome.onActivityResult(requestCode, resultCode, data);
        }
        // one object added under several names (mfsign and android) hears each result once
        for (Object o : new LinkedHashSet<>(jsInterfaces.values())) {
            if (o instanceof IActivityOnResult4Js) {
                ((IActivityOnResult4Js) o).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 拍照权限已授予：继续打开 H5 请求的文件选择
     */
    public void alllowedCameraPermissons() {
        // openFileChooser checks again for a pending callback and an activity, so a call with
        // nothing pending does nothing.
        if (webChrome != null) webChrome.openFileChooser();
    }

    /**
     * 拍照权限被拒绝：结束 H5 的文件选择
     */
    public void rejectCameraPermissons() {
        if (webChrome != null) webChrome.cancelFileChooser();
    }

    /**
     * Answers H5 file-chooser requests. filePathCallback holds the single pending request. Each
     * route (result, cancel, failed launch, destroy) answers it once and then clears it, so no
     * request is answered twice.
     */
    public static class WebChrome extends WebChromeClient {
        /**
         * Distinct request codes the host uses to route results and permission outcomes back here.
         */
        public static final int FILE_CHOOSER_REQUEST = 0x5F1;
        public static final int CAMERA_PERMISSION_REQUEST = 0x5F2;
        protected Activity activity;
        protected WebView webView;
        // 有宿主 fragment 时由它发起文件选择，结果回到该 fragment 的 onActivityResult
        private Fragment fragment;
        private ValueCallback<Uri[]> filePathCallback;
        private FileChooserParams fileChooserParams;
        /**
         * Where a camera photo would be written; read in onActivityResult when the result carries
         * no data.
         */
        private Uri cameraUri;

        public WebChrome(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        public WebChrome(Activity activity, WebBrowser webView, Fragment fragment) {
            this(activity, webView);
            this.fragment = fragment;
        }

        /**
         * 页面销毁时调用：结束未完成的文件选择，并释放页面的引用
         */
        public void destory() {
            cancelFileChooser();
            activity = null;
            webView = null;
            fragment = null;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (activity == null) return false;
            cancelFileChooser();
            this.filePathCallback = filePathCallback;
            this.fileChooserParams = fileChooserParams;
            if (PermissionUtils.hasSelfPermissions(activity, Manifest.permission.CAMERA)) {
                openFileChooser();
            } else {
                // Without camera permission, the chooser waits for the host to call
                // alllowedCameraPermissons or rejectCameraPermissons.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            }
            return true;
        }

        void openFileChooser() {
            if (activity == null || filePathCallback == null) return;
            // createIntent builds a picker from the page's accept types; with no params, a plain
            // GET_CONTENT is used.
            Intent content = fileChooserParams != null ? fileChooserParams.createIntent() : new Intent(Intent.ACTION_GET_CONTENT);
            content.addCategory(Intent.CATEGORY_OPENABLE);
            if (content.getType() == null) content.setType("*/*");
            Intent chooser = Intent.createChooser(content, null);
            // Cleared first so a photo path from an earlier chooser is never returned for this
            // one.
            cameraUri = null;
            if (PermissionUtils.hasSelfPermissions(activity, Manifest.permission.CAMERA)) {
                try {
                    File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // The timestamp name gives each attempt its own file; without external
                    // storage, the internal files directory is used.
                    File photo = new File(dir != null ? dir : activity.getFilesDir(), "h5_" + System.currentTimeMillis() + ".jpg");
                    // The authority must match a FileProvider declared by the app. If it does not,
                    // or the path is not covered, getUriForFile throws and the chooser opens
                    // without the camera option.
                    cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", photo);
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
                } catch (Exception e) {
                    cameraUri = null;
                    e.printStackTrace();
                }
            }
            try {
                // A detached fragment cannot start activities, so the Activity is used then;
                // either way the result must be forwarded to onActivityResult here.
                if (fragment != null && fragment.isAdded()) {
                    fragment.startActivityForResult(chooser, FILE_CHOOSER_REQUEST);
                } else {
                    activity.startActivityForResult(chooser, FILE_CHOOSER_REQUEST);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If no app can open the chooser, the page's request is ended with null instead of
                // being left pending.
                cancelFileChooser();
            }
        }

        void cancelFileChooser() {
            if (filePathCallback != null) {
                // A null value tells the WebView that the choice was cancelled.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results for other request codes, or with nothing pending, are ignored.
            if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) return;
            Uri[] result = null;
            if (resultCode == Activity.RESULT_OK) {
                // A picked file arrives as data or, for several files, as clip data. A camera
                // writing to EXTRA_OUTPUT may return neither, so cameraUri is used then. Any
                // result other than RESULT_OK reports null.
                if (data != null && (data.getData() != null || data.getClipData() != null)) {
                    result = FileChooserParams.parseResult(resultCode, data);
                } else if (cameraUri != null) {
                    result = new Uri[]{cameraUri};
                }
            }
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        }
    }

    public static class WebClient extends WebViewClient {
        private Activity activity;
        protected WebView webView;
        protected WebBrowser webBrowser;

        public WebClient(Activity activity, WebView webView) {
            this.activity = activity;
            this.webView = webView;
            // Null when attached to a plain WebView.
            this.webBrowser = webView instanceof WebBrowser ? (WebBrowser) webView : null;
        }

        /**
         * 是否有能处理该 intent 的页面
         */
        public static boolean queryIntentActivities(Context context, Intent intent) {
            List<?> list = context.getPackageManager().queryIntentActivities(intent, 0);
            return list != null && !list.isEmpty();
        }

        /**
         * 网页地址交给 WebView（有请求头时带上请求头），其它协议（tel:、mailto:、第三方应用）交给系统
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView handle the load itself.
            if (TextUtils.isEmpty(url)) return false;
            if (URLUtil.isNetworkUrl(url)) {
                // The WebView's own navigation does not carry the custom headers, so with headers
                // set the load is redone through loadUrl, which adds them.
                if (view instanceof WebBrowser && !((WebBrowser) view).header.isEmpty()) {
                    loadUrl(view, url);
                    return true;
                }
                return false;
            }
            // Every URL that is not http or https is consumed, even when no app handles it; then
            // nothing opens.
            matchDefaultUrl(url);
            return true;
        }

        /**
         * 在 view 中打开网页地址；WebBrowser 会带上请求头
         */
        public void loadUrl(WebView view, String url) {
            view.loadUrl(url);
        }

        /**
         * 非网页地址（tel:、mailto:、intent:、第三方应用）交给能处理它的系统页面
         */
        public void matchDefaultUrl(String url) {
            // Falls back to the WebView's context when no Activity was given.
            Context context = activity != null ? activity : webView.getContext();
            try {
                Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (url.startsWith("intent:")) {
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing component and selector leaves the intent to be resolved by
                    // matching, not by a component named in the URL.
                    intent.setComponent(null);
                    intent.setSelector(null);
                }
                if (queryIntentActivities(context, intent)) {
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page, so cookies are saved for each URL loaded.
            saveCookie(url, view.getContext());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors in sub-resources such as images do not stop the page; only a main-frame
            // failure calls pageError.
            if (request.isForMainFrame()) pageError();
        }

        /**
         * 主页面加载失败时调用：停止加载，子类在此收起加载中的界面
         */
        protected void pageError() {
            if (webView != null) webView.stopLoading();
        }
    }
}
