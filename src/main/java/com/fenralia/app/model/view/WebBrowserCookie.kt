/*
 * Backs up WebView cookies into the default SharedPreferences and writes them back into the
 * CookieManager. Each backup is stored twice, once under the full URL and once under the bare host
 * from getDomain. saveCookie reads the live cookie string, or falls back to a stored copy. It
 * rewrites both backups, splits the string on semicolons and sets each piece again with that host
 * as Domain and /cas/ as Path. clearCookie removes the backups, then clears session cookies on a
 * background thread. Lollipop and later persist with flush; older versions go through
 * CookieSyncManager, which has to be created before its instance is used.
 */
package com.fenralia.app.model.view

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.URLUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync

object  WebBrowserCookie{

    @JvmStatic
    fun clearCookie(context: Context) {
        // A host-only key is not a network URL, so it is removed only when a matching full-URL key
        // is found in this loop.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val backupEditor = prefs.edit()
        // All removals are batched in one editor and applied together after the loop.
        for (key in prefs.all.keys) {
            if (URLUtil.isNetworkUrl(key)) {
                backupEditor.remove(key)
                backupEditor.remove(getDomain(key))
            }
        }
        backupEditor.apply()
        // Clearing runs off the calling thread, and any error is printed and swallowed, so the
        // caller gets no failure signal.
        doAsync {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptCookie(true)
                    // Only session cookies are removed; persistent cookies are left in place.
                    cookieManager.removeSessionCookie()
                    cookieManager.flush()
                } else {
                    // createInstance must come before getInstance, which throws if no instance
                    // exists yet.
                    CookieSyncManager.createInstance(context)
                    CookieSyncManager.getInstance().startSync()
                    CookieManager.getInstance().removeSessionCookie()
                    CookieSyncManager.getInstance().sync()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun saveCookie(context: Context, url: String?=null) {
        // A null URL or one that is not http or https returns without changing anything.
        if (url != null) {
            if (URLUtil.isNetworkUrl(url)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val cookieManager =
                        CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true)//支持接收cookie
                    var cookie = cookieManager.getCookie(url) //获取cookie
                    // Lookup order is the live cookie, then the backup under the full URL, then
                    // the backup under the host.
                    if(cookie == null) cookie =PreferenceManager.getDefaultSharedPreferences(context).getString(url, null)
                    if(cookie == null) cookie =PreferenceManager.getDefaultSharedPreferences(context).getString(this!!.getDomain(url), null)
                    // A null or empty result stops here, so nothing is written or set.
                    if (TextUtils.isEmpty(cookie)) {
                        return
                    }
                    //同步备份数据线
                    val editor: SharedPreferences.Editor =
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                    editor.putString(url, cookie)
                    editor.apply()

                    //同步备份数据线
                    val editor2: SharedPreferences.Editor =
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                    editor2.putString(getDomain(url), cookie)
                    editor2.apply()

                    // For example, "a=1; b=2;" splits into "a=1" and " b=2", and the trailing
                    // empty piece is dropped.
                    val arrayCookies = cookie!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (arrayCookies != null) {
                        saveCookieArray(url, arrayCookies, cookieManager) //保存网页的cookie到备用cookie中
                        // The flush is launched on GlobalScope, so it may finish after saveCookie
                        // has returned.
                        GlobalScope.launch {
                            cookieManager.flush() //立即同步到本地cookie文件中
                        }
                    }
                } else {
                    // This branch repeats the same steps as above but persists through
                    // CookieSyncManager.
                    CookieSyncManager.createInstance(context)
                    val cookieManager =
                        CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);//支持接收cookie
                    var cookie = cookieManager.getCookie(url); //获取cookie
                    if(cookie == null) cookie =PreferenceManager.getDefaultSharedPreferences(context).getString(url, null)
                    if(cookie == null) cookie =PreferenceManager.getDefaultSharedPreferences(context).getString(this!!.getDomain(url), null)
                    if (TextUtils.isEmpty(cookie)) {
                        return
                    }
                    //同步备份数据线
                    val editor: SharedPreferences.Editor =
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                    editor.putString(url, cookie)
                    editor.apply()

                    //同步备份数据线
                    val editor2: SharedPreferences.Editor =
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                    editor2.putString(getDomain(url), cookie)
                    editor2.apply()

                    val arrayCookies = cookie!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (arrayCookies != null) {
                        saveCookieArray(url, arrayCookies, cookieManager); //保存网页的cookie到备用cookie中
                        CookieSyncManager.getInstance().sync(); // 立即同步到本地cookie文件中
                    }
                }
            }
        }
    }

    fun saveCookieArray(url: String, arrayCookies: Array<String>, cookieManager: CookieManager) {
        val len = arrayCookies.size
        for (i in 0 until len) {
            cookieManager.setCookie(url, arrayCookies[i] + ";Domain=" + getDomain(url) + ";Path=/cas/")
        }
    }

    fun getDomain(url: String): String {
        var url = url
        url = url.replace("http://", "").replace("https://", "")
        if (url.contains("/")) {
            val index = url.indexOf('/')
            url = url.substring(0, index)
        }
        return url
    }
}
