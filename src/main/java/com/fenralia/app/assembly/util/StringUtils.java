/*
 * Static Android helpers: resource lookup, null-like string checks, dp/px conversion, network and
 * Wi-Fi status, package metadata and installed-package lookup, MAC address reads, a weekday date
 * string, and mapping an account string to a channel label. The only shared state is the date
 * fields, which StringData overwrites on each call, so the methods can be called in any order.
 */
package com.fenralia.app.assembly.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenralia.app.reslib.R;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class StringUtils {

    //R.string.xxx
    public static String loadResString(Context context,int resid){
        return context.getResources().getString(resid);
    }


    /**
     * Null, the empty string and the literal text "null" all count as empty, so a value
     * stringified from a null reference also matches. "".equals is null-safe, so checking it first
     * never throws. Whitespace-only strings return false.
     */
    public static boolean isStringDataNull(String str){
        if("".equals(str) || str == null || "null".equals(str)|| str==null){
            return true;
        }else{
            return false;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Inverse conversion with the same rounding: 5px at density 1.5 gives 3.33 + 0.5 = 3.83,
        // truncated to 3.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Any known network that reports connected gives true, not only the active one. A missing
     * service or network list gives false.
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            NetworkInfo[] infos = manager.getAllNetworkInfo();
            if (null != infos) {
                for (NetworkInfo info : infos) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the currently active network counts, and it must be of Wi-Fi type.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != manager) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (null != networkInfo && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    public static final int GET_VERSION_NAME = 1;
    public static final int GET_VERSION_CODE = 2;
    public static final int GET_PACKAGE_NAME = 3;

    /**
     * The package info is read before cmd is checked, so a lookup failure returns null whatever
     * was asked. GET_VERSION_NAME and any unrecognized cmd both fall through to the version name.
     */
    public static String getAppInfo(Context context,int cmd){
        String result = null;
        try {
            String pkName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            int versionCode = context.getPackageManager().getPackageInfo(pkName, 0).versionCode;

            if(cmd == GET_PACKAGE_NAME){
                result = pkName;
            }else if(cmd == GET_VERSION_CODE){
                result = versionCode+"";
            }else{
                result = versionName;
            }
            return result;
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * 获得手机mac地址
     * @param context
     * @return
     */
    public static String getMacAdress(Context context){
        // Returns whatever MAC address the current Wi-Fi connection info reports.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * StringData writes these on each call before reading them, so no value carries over between
     * calls.
     */
    private static String mYear;
    private static String mMonth;
    private static String mDay;
    private static String mWay;

    /**
     * 判断是否安装了对应包名的应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        // 逐一比较包名（忽略大小写）
        for (int i = 0; i < pinfo.size(); i++) {
            // The comparison ignores case. A null packageName never matches, so the result is
            // false.
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }




    public static String StringData(Context _context) {
        final Calendar c = Calendar.getInstance();
        // The fixed GMT+8 zone makes the fields reflect that zone's date, not the device's.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR));       //获取当前年份
        // Calendar months start at 0, hence the +1. Numbers are not zero-padded, so month index 2
        // becomes "3".
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1); //获取当前月份
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));    //获取当前月份的日期号码
        // Calendar numbers days from 1 (Sunday) to 7 (Saturday). Each number is replaced by a
        // string resource: 1 maps to R.string.day, and 2 to 7 map to big_write_one to
        // big_write_six.
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = _context.getResources().getString(R.string.day);
        } else if ("2".equals(mWay)) {
            mWay = _context.getResources().getString(R.string.big_write_one);
        } else if ("3".equals(mWay)) {
            mWay = _context.getResources().getString(R.string.big_write_two);
        } else if ("4".equals(mWay)) {
            mWay = _context.getResources().getString(R.string.big_write_three);
        } else if ("5".equals(mWay)) {
            mWay = _context.getResources().getString(R.string.big_write_four);
        } else if ("6".equals(mWay)) {
            mWay = _context.getResources().getString(R.string.big_write_five);
        } else if ("7".equals(mWay)) {
            mWay = _context.getResources().getString(R.string.big_write_six);
        }
        // The year-month-day text is followed directly by the date resource, the week resource and
        // the weekday, with no separators added.
        return mYear + "-" + mMonth + "-" + mDay + _context.getResources().getString(R.string.date) + _context.getResources().getString(R.string.week) + mWay;
    }

    /**
     * 获取wifi的mac地址
     * @param context
     * @return
     */
    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress(Context context){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取注册渠道
     * @param email
     * @return
     */
    public static String getRegisterChannel(String email){
        String register_pattern = "tel";
        // email must be non-null. After lowercasing, the checks run in order and the first match
        // wins. Input containing both "qq" and "wx" gives "qq", "mobile" gives "tel", and no match
        // gives "other".
        if(email.toLowerCase().contains("mobile")){
            register_pattern = "tel";
        }else if(email.toLowerCase().contains("qq")){
            register_pattern = "qq";
        }else if(email.toLowerCase().contains("wx")){
            register_pattern = "wechat";
        }else if(email.toLowerCase().contains("weibo")){
            register_pattern = "weibo";
        }else{
            register_pattern = "other";
        }

        return register_pattern;
    }
}
