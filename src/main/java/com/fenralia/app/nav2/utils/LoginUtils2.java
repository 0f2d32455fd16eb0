/*
 * Launches a login screen with an implicit intent whose action is the app's package name followed
 * by ".login". PackageManager is queried first, and when no activity matches, only a warning is
 * logged.
 */
package com.fenralia.app.nav2.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

/**
 * 跳转登录页面
 */
public class LoginUtils2 {

   public static boolean queryIntentActivities(Context context, Intent intent){
        List<ResolveInfo> list = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            return true;
        }else {
            return false;
        }
    }

    public static void invokeLogin(Context context ){
        Intent intent = new Intent();
        intent.setAction( context.getPackageName() + ".login");
        // Checking first keeps startActivity from throwing ActivityNotFoundException when no
        // activity declares that action.
        boolean found = queryIntentActivities(context, intent);
        if(found){
            context.startActivity(intent);
        }
        else{
            Log.w("FUCK","没有找到对应登录的页面");
        }
    }

}
