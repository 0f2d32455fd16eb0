/*
 * Collects a snapshot of device, screen, locale, telephony and network identifiers once, in the
 * constructor, and exposes them through getters. Identifiers that need READ_PHONE_STATE are read
 * only when it is granted, by a method chosen per API level, and hasPermission records a refusal.
 * Static helpers report the Wi-Fi MAC address, the Wi-Fi IPv4 address and a coarse network class
 * on demand, independently of any instance.
 */
package com.fenralia.datacollect.datamodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;

public class DeviceInfo {

    public final static String NETWORK_NONE = "";
    /**
     * Labels returned by getNetworkType; any mobile radio type not listed in its switch falls back
     * to NETWORK_MOBILE.
     */
    public static final String NETWORK_MOBILE = "1G";
    // GPRS
    public static final String NETWORK_2G = "2G";
    // WCDMA、CDMA
    public static final String NETWORK_3G = "3G";
    // LTE
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_WIFI = "WIFI";

    // build
    private String display;
    private String product;
    private String device;
    private String board;
    private String cpuABIs;
    private String manufacturer;
    private String brand;
    private String model;
    private String hardware;
    private String fingerPrint;
    private String wifiMAC;
    private String serial;
    private String screenWidth;
    private String screenHeight;
    private String density;
    private String maxCpuFreq;
    // tablet（0：手机，1：平板）
    private int tablet = 0;
    private String osVersion;
    private String language;
    private String phoneType;
    private String imei = "";
    private String imsi = "";
    private String mccmnc;

    /**
     * Starts true and is cleared by init when READ_PHONE_STATE is not granted; the fields that
     * need no permission are filled either way.
     */
    private boolean hasPermission = true;

    public DeviceInfo(Context context) {
        init(context);
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    /**
     * Build, screen, locale and SIM fields are gathered before the permission check, so they are
     * set even when the permission is missing.
     */
    private void init(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.display = Build.DISPLAY;
        this.product = Build.PRODUCT;
        this.board = Build.BOARD;
        this.cpuABIs = Build.CPU_ABI;
        this.manufacturer = Build.MANUFACTURER;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.hardware = Build.HARDWARE;
        this.fingerPrint = Build.FINGERPRINT; // 设备的唯一标识。由设备的多个信息拼接合成。
        Point p = new Point();
        // getSize fills p with the display width and height in pixels, which are stored as decimal
        // strings, e.g. 1080 and 2340.
        display.getSize(p);
        this.screenWidth = p.x + "";// 屏幕宽度
        this.screenHeight = p.y + "";// 屏幕高度
        this.density = dm.density + "";
        // 1 when the screen layout size class is LARGE or above, otherwise 0.
        tablet = isPad(context) ? 1 : 0;
        this.language = Locale.getDefault().getLanguage();
        // Holds the SIM operator code from TelephonyManager.
        this.phoneType = tm.getSimOperator();
        // mcc and mnc are ints joined without padding, so mcc 460 with mnc 1 gives "4601", not
        // "46001".
        this.mccmnc = context.getResources().getConfiguration().mcc + "" + context.getResources().getConfiguration().mnc;
        this.wifiMAC = getConnectedWifiMacAddress(context);
        this.maxCpuFreq = "";
        // Same value as model.
        this.device = Build.MODEL;
        // Without the permission, serial and osVersion stay null and imei and imsi keep their
        // initial values.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("DeviceInfo", "please request permission READ_PHONE_STATE");
            hasPermission = false;
        } else if (Build.VERSION.SDK_INT >= 28) {
            serial = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            osVersion = tm.getDeviceSoftwareVersion();
            imsi = "";
        } else if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            serial = Build.getSerial();
            imei = tm.getImei();
            osVersion = tm.getDeviceSoftwareVersion();
            // getSubscriberId is called twice; a null or empty result is stored as "".
            imsi = TextUtils.isEmpty(tm.getSubscriberId()) ? "" : tm.getSubscriberId();
        } else {
            serial = Build.SERIAL;
            imei = tm.getDeviceId();
            osVersion = tm.getDeviceSoftwareVersion();
            imsi = TextUtils.isEmpty(tm.getSubscriberId()) ? "" : tm.getSubscriberId();
        }
    }


    public static String getConnectedWifiMacAddress(Context context) {
        // Up to API 23 the MAC comes from the current Wi-Fi connection; newer versions read the
        // hardware address of eth1, falling back to wlan0.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info.getMacAddress();
        } else {
            // Returned unchanged when no eth1 or wlan0 interface is found, its address is withheld
            // or a SocketException occurs.
            String macAddr = "02:00:00:00:00:00";
            StringBuilder buf = new StringBuilder();
            NetworkInterface networkInterface = null;
            try {
                networkInterface = NetworkInterface.getByName("eth1");
                if (networkInterface == null) {
                    networkInterface = NetworkInterface.getByName("wlan0");
                }
                if (networkInterface == null) {
                    return macAddr;
                }
                byte[] addr = networkInterface.getHardwareAddress();
                if (addr == null) {
                    return macAddr;
                }
                for (byte b : addr) {
                    // Each byte becomes two upper-case hex digits and a colon; %X prints a
                    // negative byte as unsigned, so {0x0A, -1} builds "0A:FF:" before the trailing
                    // colon is removed.
                    buf.append(String.format("%02X:", b));
                }
                // An empty hardware address skips this and leaves macAddr as an empty string
                // rather than the fallback.
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                macAddr = buf.toString();

            } catch (SocketException e) {
                e.printStackTrace();
            }
            return macAddr;
        }
    }

    private boolean isPad(Context context) {
        // Masks the size class out of screenLayout; LARGE and XLARGE both pass the comparison.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public String getDisplay() {
        return display;
    }

    public String getProduct() {
        return product;
    }

    public String getDevice() {
        return device;
    }

    public String getBoard() {
        return board;
    }

    public String getCpuABIs() {
        return cpuABIs;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getHardware() {
        return hardware;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public String getWifiMAC() {
        return wifiMAC;
    }

    public String getSerial() {
        return serial;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getDensity() {
        return density;
    }

    public String getMaxCpuFreq() {
        return maxCpuFreq;
    }

    public int getTablet() {
        return tablet;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMccmnc() {
        return mccmnc;
    }

    public static String getIpAddress(Context context) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            int IP = wifiinfo.getIpAddress();
            // WifiInfo keeps the first octet in the low byte, so 0x0100A8C0 becomes 192.168.0.1.
            ip = (IP & 0xff) + "." + ((IP >> 8) & 0xff) + "." + ((IP >> 16) & 0xff) + "." + ((IP >> 24) & 0xff);

        } catch (Exception e) {
            // Any failure, such as a null Wi-Fi service, leaves ip empty, which defaultIp turns
            // into 0.0.0.0.
            ip = "";
        }

        return defaultIp(ip);
    }

    private static String defaultIp(String ip) {
        if ("".equals(ip) || ip == null) {
            ip = "0.0.0.0";
        }
        return ip;
    }

    /**
     * get device network type
     *
     * @return WIFI, 2G, 3G, 4G, 1G or empty
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String network = "";
        if (cm == null) {
            return NETWORK_NONE;
        }
        NetworkInfo currentNetwork = cm.getActiveNetworkInfo();
        // No active or available network gives an empty string.
        if (currentNetwork == null || !currentNetwork.isAvailable()) {
            return network;
        }
        // Wi-Fi is judged by its own state, so it wins whenever Wi-Fi is connected or connecting,
        // even if the active network is another type.
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null) {
            NetworkInfo.State state = netInfo.getState();
            if (state != null
                    && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return NETWORK_WIFI;
            }
        }
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = manager.getNetworkType();
        // Each listed radio type maps to 2G, 3G or 4G, e.g. NETWORK_TYPE_LTE gives 4G; any other
        // value, including unknown types, falls to NETWORK_MOBILE.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                network = NETWORK_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA: // WCDMA
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // CDMA
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                network = NETWORK_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE: // LTE
                network = NETWORK_4G;
                break;
            default:
                network = NETWORK_MOBILE;
                break;
        }
        return network;
    }
}
