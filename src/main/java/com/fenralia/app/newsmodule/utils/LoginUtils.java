/*
 * Routes login and profile navigation by tenant. When JiNanTenant.isParty is true, login and
 * personal pages come from JiNanLightTowerSDK. Otherwise the app's login activity named by
 * ModuleReferenceConfig.LoginActivity, or the user profile activity, is started by class name.
 * intoProfile tries the party branch first and then checks the app's own login state. The party
 * branch casts Context to Activity, so callers reaching it must pass an Activity.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.project.jinanaar.JiNanLightTowerSDK;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;

public class LoginUtils {

    /**
     * Request-code constant for login calls.
     */
    public final static int INVOKE_LOGIN=119;

    /**
     * Does nothing outside the party tenant.
     */
    public static void invokeLightTower(Context context){
        if(JiNanTenant.isParty(context)){
            JiNanLightTowerSDK.startLoginPage((Activity) context);
        }
    }

    /**
     * 登录
     * */
    public static void invokeLogin(Context context){
        if(JiNanTenant.isParty(context)){
            JiNanLightTowerSDK.startLoginPage((Activity) context);
        }else{
            Intent intent=new Intent();
            intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
            context.startActivity(intent);
        }
    }

    /**
     * 登录
     * */
    public static void invokeLogin(Context context,Intent intent){
        if(JiNanTenant.isParty(context)){
            JiNanLightTowerSDK.startLoginPage((Activity) context);
        }else{
            intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
            context.startActivity(intent);
        }
    }
    /**
     * 登录
     * */
    public static void invokeLogin(Context context,Intent intent,int request){
        if(JiNanTenant.isParty(context)){
            JiNanLightTowerSDK.startLoginPage((Activity) context);
        }else{
            intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
            // A positive code starts login for a result, returned to the Activity's
            // onActivityResult (for example 119); zero or a negative code starts it plainly.
            if(request>0){
                ((Activity)context).startActivityForResult(intent,request);
            }else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 登录
     * */
    public static void invokeLogin(Activity context,Intent intent,int request){
        if(JiNanTenant.isParty(context)){
            JiNanLightTowerSDK.startLoginPage(context);
        }else{
            intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
            if(request>0){
                context.startActivityForResult(intent,request);
            }else {
                context.startActivity(intent);
            }
        }
    }

    public static void intoProfile(Context context){
        if(!intoPartyProfile(context)){
            // Outside the party tenant, a logged-in user goes to the app profile and anyone else
            // to login.
            if(UserInfo.isLogin(context)){
                intoAppProfile(context);
            }else{
                invokeLogin(context);
            }
        }
    }

    public static void intoProfile(Activity context,int request){
        if(!intoPartyProfile(context)){
            if(UserInfo.isLogin(context)){
                intoAppProfile(context);
            }else{
                // The Activity static type selects the Activity overload of invokeLogin, so a
                // positive request code returns its result here.
                invokeLogin(context,new Intent(),request);
            }
        }
    }

    /**
     * Returns true for the party tenant whether the personal page or the login page was opened, so
     * callers skip the app flow.
     */
    public static boolean intoPartyProfile(Context context){
        if(JiNanTenant.isParty(context)){
            if(JiNanLightTowerSDK.partyIsLogin(context)){
                JiNanLightTowerSDK.startPersonalPage((Activity) context);
            }else{
                JiNanLightTowerSDK.startLoginPage((Activity) context);
            }
            return true;
        }
        return false;
    }


    public  static void intoAppProfile(Context context){
        Intent intent=new Intent();
        // The profile activity is named by a fixed class name in the context's package.
        intent.setClassName(context,"com.fenralia.app.appfactory.activity.sign.UserProfileActivity");
        context.startActivity(intent);
    }
}
