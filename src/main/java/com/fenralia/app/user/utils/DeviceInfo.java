/*
 * Collects device, app and network details once per process into a lazily built singleton, then
 * exposes them through getters and a server-facing snapshot. getDeviceInfo must run before
 * getDeviceInfo4Server, because the snapshot reads the static singleton's fields. When the phone
 * number or device id cannot be read, it substitutes a random number or a generated, locally
 * persisted 15-digit id. isHarmonyOS probes a vendor class by reflection, and the snapshot uses it
 * to pick its system code.
 */
package com.fenralia.app.user.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.SharedPreferencesCompat;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.Random;

public final class DeviceInfo {
    /**
     * Used as both the SharedPreferences file name and the key inside it that holds the generated
     * id.
     */
    static final String FUCK_IMEI = "FUCK_IMEI";
    private static final String HARMONY_OS = "harmony";
    private static final String TAG = DeviceInfo.class.getName();
    /**
     * Prefix pool for getTel; one entry is picked at random and followed by eight random digits.
     */
    private static String[] telFirst = "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153,180,181,182,185,186,187,189".split(",");
    /**
     * Lazily created by getDeviceInfo and then reused, so every later context argument is ignored.
     */
    protected static DeviceInfo mDeviceInfo;
    protected String appVersionName;
    protected String appWareVersionCode;
    /**
     * Built on first call to getDeviceInfo4Server and cached from then on.
     */
    Device4SeverInfo device4SeverInfo;
    protected boolean isPad = false;
    public String mncOperators;
    protected String mobileFactory;
    protected String mobileIMEI;
    protected String moblieType;
    public String netMode;
    public String netProtocol;
    protected String osVersion;
    protected String phoneNum;
    protected String systemVersion;

    /**
     * Returns true only when com.huawei.system.BuildEx loads, its class loader is non-null with no
     * parent, and its getOsBrand returns "harmony"; any reflection failure returns false.
     */
    public static boolean isHarmonyOS() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method method = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            System.out.println("classLoader: " + classLoader);
            if (classLoader != null && classLoader.getParent() == null) {
                // getOsBrand is invoked with the Class object as the receiver, which reflection
                // ignores for a static method.
                return HARMONY_OS.equals(method.invoke(buildExClass));
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private DeviceInfo() {
    }

    /**
     * Fills every field on the first call only; the check and creation are not synchronized.
     */
    public static DeviceInfo getDeviceInfo(Context ctx) {
        if (mDeviceInfo == null) {
            mDeviceInfo = new DeviceInfo();
            try {
                // If the package lookup fails, both version fields stay null and the remaining
                // fields are still filled.
                mDeviceInfo.appWareVersionCode = String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode);
                mDeviceInfo.appVersionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
            mDeviceInfo.moblieType = Build.MODEL;
            mDeviceInfo.osVersion = String.valueOf(Build.VERSION.SDK_INT);
            mDeviceInfo.mobileFactory = Build.MANUFACTURER;
            TelephonyManager manager = (TelephonyManager) ctx.getSystemService("phone");
            try {
                // A result other than 0 means the permission was not granted; in that case, or
                // when the SIM reports no number, a random number from getTel is stored.
                if (ActivityCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") != 0 || TextUtils.isEmpty(manager.getLine1Number())) {
                    mDeviceInfo.phoneNum = getTel();
                } else {
                    mDeviceInfo.phoneNum = manager.getLine1Number();
                }
            } catch (Exception e2) {
                mDeviceInfo.phoneNum = getTel();
            }
            try {
                // Without the permission mobileIMEI stays null, so the check below always switches
                // to the stored or generated id.
                if (ActivityCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") == 0) {
                    mDeviceInfo.mobileIMEI = manager.getDeviceId();
                }
                // An empty id or the fifteen-zero id is treated as unusable.
                if (TextUtils.isEmpty(mDeviceInfo.mobileIMEI) || "000000000000000".equals(mDeviceInfo.mobileIMEI)) {
                    mDeviceInfo.mobileIMEI = getIMEI(ctx);
                }
            } catch (Exception e3) {
                mDeviceInfo.mobileIMEI = getIMEI(ctx);
            }
            // Phone type 0 (no radio) is what marks the device as a pad.
            mDeviceInfo.isPad = manager.getPhoneType() == 0;
            mDeviceInfo.systemVersion = String.valueOf(Build.VERSION.RELEASE);
            mDeviceInfo.netMode = NetWorkUtil.getNetWay(ctx);
            mDeviceInfo.netProtocol = NetWorkUtil.getCurrentNetworkType(ctx);
            mDeviceInfo.mncOperators = NetWorkUtil.getProviderMNC(NetWorkUtil.getProvider(ctx));
        }
        return mDeviceInfo;
    }

    public class Device4SeverInfo {
        public final String device_flag;
        public final String device_model;
        /**
         * Field initializers run before the constructor body, so this reads the outer instance's
         * isPad: 1 for a phone, 3 for a pad.
         */
        public final int device_type = !DeviceInfo.this.isPad ? 1 : 3;
        /**
         * Never assigned in the code shown, so it stays null unless a caller sets it.
         */
        public String set_version;
        public final String system_version;
        /**
         * 3 when isHarmonyOS succeeds, otherwise 2.
         */
        public final int system_name = DeviceInfo.isHarmonyOS() ? 3 : 2;
        public final String app_version;

        private Device4SeverInfo(String app_version, String device_model, String device_flag, String system_version) {
            this.app_version = app_version;
            this.device_model = device_model;
            this.device_flag = device_flag;
            this.system_version = system_version;
        }

        public String toString() {
            // Serialized with fastjson, so the public fields above become the JSON keys.
            return JSONObject.toJSONString(this);
        }
    }

    /**
     * Returns a uniform integer in the inclusive range [start, end]; for example, getNum(0, 25)
     * multiplies random() by 26 and truncates, giving 0..25.
     */
    public static int getNum(int start, int end) {
        return (int) (Math.random() * ((double) ((end - start) + 1)) + start);
    }

    private static String getTel() {
        int index = getNum(0, telFirst.length - 1);
        // Adding 10000 and dropping the first character zero-pads to four digits; getNum(1, 888) =
        // 5 gives "10005" and then "0005".
        String zero = String.valueOf(10000 + getNum(1, 888)).substring(1);
        // The result is one telFirst prefix, a block from 0001 to 0888 and a block from 0001 to
        // 9100, 11 characters in all.
        return telFirst[index] + zero + String.valueOf(10000 + getNum(1, 9100)).substring(1);
    }

    /**
     * Returns the id saved by an earlier call if there is one; otherwise it builds a 15-digit
     * number with a Luhn check digit, saves it and returns it, so it stays stable across launches.
     */
    static String getIMEI(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FUCK_IMEI, 0);
        String imei = sharedPreferences.getString(FUCK_IMEI, "");
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // Two random values in [1000000, 9999999], concatenated, always give exactly 14 digits.
        String pre = "" + (new Random().nextInt(9000000) + 1000000) + (new Random().nextInt(9000000) + 1000000);
        char[] imeiChar = pre.toCharArray();
        int resultTotal = 0;
        // Luhn sum: digits at even indices are added as they are, and digits at odd indices are
        // doubled and their two digits summed. For 12345671234567 the even digits give 28, the
        // doubled odd digits give 29, total 57.
        for (int i = 0; i < imeiChar.length; i++) {
            int k = Integer.parseInt("" + imeiChar[i]);
            if (i % 2 == 0) {
                resultTotal += k;
            } else {
                int k2 = k * 2;
                resultTotal += (k2 / 10) + (k2 % 10);
            }
        }
        // The check digit brings the total up to a multiple of 10: 57 % 10 = 7, so the digit is 3
        // and the id becomes 123456712345673.
        int resultTotal2 = resultTotal % 10;
        if (resultTotal2 != 0) {
            resultTotal2 = 10 - resultTotal2;
        }
        String result = pre + resultTotal2;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FUCK_IMEI, result);
        // The write is asynchronous, but the value is returned at once, so the caller does not
        // wait for the disk.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        return result;
    }

    /**
     * Reads the static singleton rather than this; device_flag carries the device id and
     * system_version carries the SDK level, not the release string.
     */
    public synchronized Device4SeverInfo getDeviceInfo4Server() {
        if (this.device4SeverInfo == null) {
            this.device4SeverInfo = new Device4SeverInfo(mDeviceInfo.appVersionName, mDeviceInfo.moblieType, mDeviceInfo.mobileIMEI, mDeviceInfo.osVersion);
        }
        return this.device4SeverInfo;
    }

    public String getMobileFactory() {
        return this.mobileFactory;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getMoblieType() {
        return this.moblieType;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public String getMobileIMEI() {
        return this.mobileIMEI;
    }

    public String getAppWareVersionCode() {
        return this.appWareVersionCode;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public boolean isPad() {
        return this.isPad;
    }
}
