/*
 * Static helpers that read the device's connection and SIM state. The active NetworkInfo gives the
 * connection way (wifi, mobile or none) and a generation label, and the SIM operator code gives a
 * carrier name, which getProviderMNC turns back into a two-digit network code. Failures from the
 * system services fall back to the not-connected or unknown answers.
 */
package com.fenralia.app.user.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络方式、网络制式与运营商
 */
public class NetWorkUtil {
    public static final String PROVIDER_MOBILE = "中国移动";
    public static final String PROVIDER_UNICOM = "中国联通";
    public static final String PROVIDER_TELECOM = "中国电信";
    public static final String PROVIDER_UNKNOWN = "未知";

    /**
     * 联网方式：wifi、mobile，未联网为 none
     */
    public static String getNetWay(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Any connected type other than WiFi, ethernet included, is reported as mobile.
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 网络制式：WIFI、2G、3G、4G、5G，未联网或无法判断为空串
     */
    public static String getCurrentNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) return "";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        // The subtype only matters for cellular links because the WiFi case has already returned;
        // unrecognised subtypes, unknown or newer ones alike, give an empty string.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "";
        }
    }

    /**
     * SIM 卡运营商名称，无法判断时为“未知”
     */
    public static String getProvider(Context context) {
        // getSimOperator returns the MCC followed by the MNC as digits. A missing telephony
        // service, a thrown exception and an empty value all end in PROVIDER_UNKNOWN.
        String operator = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operator = tm != null ? tm.getSimOperator() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(operator)) return PROVIDER_UNKNOWN;
        // Codes are matched exactly: for example 46001 gives 中国联通, and any code outside these
        // lists is unknown.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return PROVIDER_MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return PROVIDER_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return PROVIDER_TELECOM;
            default:
                return PROVIDER_UNKNOWN;
        }
    }

    /**
     * 运营商名称对应的移动网络码，未知运营商为空串
     */
    public static String getProviderMNC(String provider) {
        // Only the three constants above match, compared with equals. A SIM code of 46001 yields
        // 01 through getProvider and then this method, while null or PROVIDER_UNKNOWN yields an
        // empty string.
        if (PROVIDER_MOBILE.equals(provider)) return "00";
        if (PROVIDER_UNICOM.equals(provider)) return "01";
        if (PROVIDER_TELECOM.equals(provider)) return "03";
        return "";
    }

    /**
     * Both network methods use this. Any exception from the system service is swallowed and
     * returned as null, which the callers treat as no network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
