package com.fenralia.app.util;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ta.utdid2.android.utils.NetworkUtils;

public class WebViewUtils {

    private final static String TAG = WebViewUtils.class.getSimpleName();

    /**
     * Points every WebView store at the app cache directory and picks the cache mode from
     * connectivity at call time; does nothing when context is null.
     */
    public static void setCache( Context context, WebView webView ) {

        if ( context != null ) {

            String path = context.getCacheDir().getAbsolutePath();

            // 设置地理位置数据路径
            webView.getSettings().setGeolocationDatabasePath( path );

            // 设置数据库路径
            webView.getSettings().setDatabasePath( path );

            // 设置应用缓存路径
            webView.getSettings().setAppCachePath( path );

            // 开启应用缓存
            webView.getSettings().setAppCacheEnabled( true );

            // 设置绘制缓存
            webView.setDrawingCacheEnabled( false );

            // 开启内置数据库
            webView.getSettings().setDatabaseEnabled( true );

            // 设置应用缓存容量
            webView.getSettings().setAppCacheMaxSize( Long.MAX_VALUE );

            // 允许文件访问
            webView.getSettings().setAllowFileAccess( true );

            // 开启DomStorage缓存
            webView.getSettings().setDomStorageEnabled( true );

            // The mode is fixed here and is not updated if connectivity changes later, so call
            // again to re-evaluate.
            if ( NetworkUtils.isConnected( context ) ) {

                // 有网络时不使用缓存，直接从网络加载
                webView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );

            } else {

                // 无网络时只加载缓存资源
                webView.getSettings().setCacheMode( WebSettings.LOAD_CACHE_ONLY );
            }
        }
    }

    /**
     * 清除WebView缓存
     *
     * @param webView The WebView that you want to clear.
     */
    public static void clearCache( WebView webView ) {

        clearCache( webView, false );
    }

    /**
     * 清除WebView缓存
     *
     * @param webView          The WebView that you want to clear.
     * @param includeDiskFiles Whether to clear disk caches.
     */
    private static void clearCache( WebView webView, boolean includeDiskFiles ) {

        // Null is accepted so delete(context) can reuse this path with no WebView.
        if ( webView != null ) {

            // The view is detached before destroy(), since a WebView still attached to a parent
            // should not be destroyed.
            ViewGroup container = (ViewGroup) webView.getParent();

            if ( container != null ) {

                container.removeView( webView );
            }

            // 清除缓存，includeDiskFiles 为 true 时同时清除磁盘缓存
            webView.clearCache( includeDiskFiles );

            webView.clearHistory();

            webView.clearFormData();

            webView.removeAllViews();

            // After this the WebView must not be used again; callers need a new instance.
            webView.destroy();
        }
    }

    /**
     * Delete WebView caches.
     *
     * @param context The context that you have.
     */
    public static void delete( Context context ) {

        delete( context, null );
    }

    /**
     * Delete WebView caches.
     *
     * @param context The context that you have.
     * @param webView The WebView that you want to delete. Can be null.
     */
    public static void delete( Context context, WebView webView ) {

        // Runs before the database deletes; with a null webView only the two databases are
        // removed.
        clearCache( webView, true );

        context.deleteDatabase( "webview.db" );

        context.deleteDatabase( "webviewCache.db" );
    }
}
