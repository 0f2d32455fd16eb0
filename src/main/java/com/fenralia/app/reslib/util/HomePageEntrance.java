/*
 * Chooses the home screen activity by class name and checks whether a context is one of the home
 * screens. getHomeActivity sends one tenant to StartModuleActivity and otherwise defers to
 * getHomeActivity2, which picks a layout from the server frame setting.
 */
package com.fenralia.app.reslib.util;

import android.content.Context;
import android.content.Intent;

import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;

public class HomePageEntrance {

    public static final  String StartModuleActivity = "com.fenralia.app.appfactory.activity.home.StartModuleActivity";
    static final  String GuideActivity = "com.fenralia.app.appfactory.activity.home.GuideActivity";
    public static final String AppHome21Style =      "com.fenralia.app.nav2.AppHome21Style";
    public static final String AppHome22Style =      "com.fenralia.app.nav2.AppHome22Style";
    public static final String HOME_ARGS_2RD="HOME_ARGS_2RD";
    public static final String HOME_ARGS_BENXI_NAV_INDEX="HOME_ARGS_BENXI_NAV_INDEX";
    public static final String HOME_ARGS_FROM_BENXI="HOME_ARGS_FROM_BENXI";

    /**
     * An anonymous ArrayList subclass filled in an instance initializer; isHomeActivityInstance
     * compares against these exact names.
     */
    public static final ArrayList<String> HomeActivityClasses = new ArrayList<String>(){
        private static final long serialVersionUID = 1650768833102991016L;

        {
        add(GuideActivity);
        add(StartModuleActivity);
        add(AppHome21Style);
        add(AppHome22Style);
    }};

    public static Intent getHomeActivity(Context context) {
        Intent intent=new Intent();
        String tenantId = context.getResources().getString(R.string.tenantid);
        // The tenant check compares two string resources. The StartModuleActivity intent carries
        // no fromAPP extra, unlike the other path.
        if (tenantId.equals(context.getResources().getString(R.string.tenant_liaoning_benxi))) {
            intent.setClassName(context, StartModuleActivity);
        } else {
            return getHomeActivity2(context);
        }
        return intent;

    }

    public static Intent getHomeActivity2(Context context) {
        Intent intent=new Intent();
        String frame = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame();
        // frame "22" selects AppHome22Style; "21", null or any other value falls back to
        // AppHome21Style.
        if("21".equals(frame)){
            intent.setClassName(context, AppHome21Style);
        }else if("22".equals(frame)){
            intent.setClassName(context, AppHome22Style);
        } else {
            intent.setClassName(context, AppHome21Style);
        }

        intent.putExtra("fromAPP",true);

        return intent;

    }


    public static boolean isHomeActivityInstance(Context context){
        if (context != null) {
            // Only an exact class-name match counts, so a subclass of a listed activity returns
            // false.
            String name = context.getClass().getName();
            return HomeActivityClasses.contains(name);
        }
        return false;
    }

}
