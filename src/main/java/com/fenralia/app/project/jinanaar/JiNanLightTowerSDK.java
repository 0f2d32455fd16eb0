package com.fenralia.app.project.jinanaar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONObject;

public class JiNanLightTowerSDK {
    public static final String DangYuanJiaoYu = "jndj_sdk://dyjy"; //党员教育
    public static final String GangBuXueXi = "jndj_sdk://gbxx"; //干部学习
    public static final String JiaoNaDangFei = "jndj_sdk://jndf"; //缴纳党费
    public static final String ShanDongEZhiBu = "jndj_sdk://sdezb"; //山东e支部
    /**
     * Stays null if the reflective load in the static block fails, and every wrapper checks for
     * null before delegating.
     */
    public static IPartyLightTower partyLightTower;
    /**
     * The double-brace initialiser creates an anonymous ArrayList subclass filled with the four
     * constants in declaration order; the final field can still be modified through add or remove.
     */
    public static final ArrayList<String> SDK_ITEM_VALUES = new ArrayList<String>() {
        {
            add(DangYuanJiaoYu);
            add(GangBuXueXi);
            add(JiaoNaDangFei);
            add(ShanDongEZhiBu);
        }
    };

    public static final int CODE1 = 11;
    public static final int CODE2 = 12;
    public static final int CODE3 = 13;
    public static final int CODE4 = 14;
    public static final int CODE5 = 15;

    static {
        try {
            // loadClass fails with ClassNotFoundException if the class is absent, asSubclass
            // throws ClassCastException if it does not implement IPartyLightTower, and newInstance
            // requires an accessible no-argument constructor; the catch below handles all three,
            // so class initialisation always completes.
            partyLightTower = (IPartyLightTower) JiNanLightTowerSDK.class.getClassLoader().loadClass("com.fenralia.app.party.PartyLightTowerImpl").asSubclass(IPartyLightTower.class).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false both when no implementation is loaded and when the implementation throws, so
     * callers cannot tell these cases apart from a real false.
     */
    public static boolean isJiNanSDKInvoke(JSONObject jsonObject) {
        try {
            if (partyLightTower != null) {
                return partyLightTower.isJiNanSDKInvoke(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void autoLoginParty(Context context) {
        try {
            if (partyLightTower != null) {
                partyLightTower.autoLoginParty(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False here means the module is absent, failed, or reports no login; any of the three gives
     * the same result.
     */
    public static boolean partyIsLogin(Context context) {
        try {
            if (partyLightTower != null) {
                return partyLightTower.partyIsLogin(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void invokeJiNanSDK(Context context, JSONObject jsonObject) {
        try {
            if (partyLightTower != null) {
                partyLightTower.invokeJiNanSDK(context, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startLoginPage(Activity context) {
        try {
            if (partyLightTower != null) {
                partyLightTower.startLoginPage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startPersonalPage(Activity context) {
        try {
            if (partyLightTower != null) {
                partyLightTower.startPersonalPage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the host activity's result to the module; calls made before a successful load are
     * dropped without notice.
     */
    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            if (partyLightTower != null) {
                partyLightTower.onActivityResult(context, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void syschronizedUserInfo(Context context) {
        try {
            if (partyLightTower != null) {
                partyLightTower.syschronizedUserInfo(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the Application to the module's init; this is a no-op when the reflective load
     * failed.
     */
    public static void init(Application application) {
        try {
            if (partyLightTower != null) {
                partyLightTower.init(application);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
