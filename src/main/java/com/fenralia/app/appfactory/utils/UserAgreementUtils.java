/*
 * Keeps user-agreement state in the "user_agreement" SharedPreferences file through one shared
 * instance. On creation the instance registers with the default EventBus. Each LoginEvent then
 * either stores the current time as the logged-in user's agreement time or, on logout, clears the
 * whole file, including the value saved by saveData. Agreement times are keyed by user id plus
 * "agree_time", so reads return defaults when no user is logged in. destroy unregisters and drops
 * the instance, so the next getInstance builds a new one.
 */
package com.fenralia.app.appfactory.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.user.model.UserInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserAgreementUtils {
    private static final String USER_AGREEMENT="user_agreement";
    private static final String PRIVACY_POLICY="privacy_policy";
    private static final String Agree_TIME="agree_time";
    private static UserAgreementUtils userAgreementUtils;
    private Application application;
    private static String DATE_STYLE="yyyy-MM-dd HH:mm:ss";
    /**
     * The Application passed in is only used when the instance is first created; later calls
     * return the existing instance and ignore the argument.
     */
    public static UserAgreementUtils getInstance(Application context) {
       if(userAgreementUtils==null){
           synchronized (UserAgreementUtils.class){
               if(userAgreementUtils==null){
                   userAgreementUtils=new UserAgreementUtils(context);
               }
           }
       }
       return userAgreementUtils;
    }
    private UserAgreementUtils (Application context){
        if (!EventBus.getDefault().isRegistered(this)) {
           EventBus.getDefault().register(this);
        }
        application=context;
    }
    /**
     * After this call application is null, so callers must get a fresh instance from getInstance
     * rather than keep using this one.
     */
    public void destroy(){
        unRegistered();
        application=null;
        userAgreementUtils=null;
    }
    private void unRegistered(){
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void saveData(String isUserAgreement){
        SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USER_AGREEMENT,isUserAgreement);
        edit.apply();
    }

    public void saveAgreeTime(long time){
        SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        UserInfo userInfo = UserInfo.getUserInfo(application);
        // Nothing is written when no user is logged in, though apply still runs on the empty edit.
        if(userInfo.isLogin()){
            edit.putLong(userInfo.getUserid()+Agree_TIME,time);
        }
        edit.apply();
    }

    public long getAgreeTime(){
        SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        UserInfo userInfo = UserInfo.getUserInfo(application);
        // Returns 0 both for a logged-out user and for a user with no stored time.
        if(!userInfo.isLogin()){
            return 0;
        }
        long agreeTime = sp.getLong(userInfo.getUserid() + Agree_TIME,0);
        return agreeTime;
    }

    public String getAgreeTimeDataFormat(){
        SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        UserInfo userInfo = UserInfo.getUserInfo(application);
        if(!userInfo.isLogin()){
            return "";
        }
        // saveAgreeTime stores a long under this same key, so reading it as a String can fail; any
        // value that cannot be read as a String or does not parse returns "".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time="";
        try {
            String agreeTime = sp.getString(userInfo.getUserid() + Agree_TIME, "");
            Date parse = simpleDateFormat.parse(agreeTime);
            time= parse.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return time;
    }

    @Subscribe
    public void loginState(LoginEvent event){
        boolean login = UserInfo.isLogin(application);
        if(login){
            saveAgreeTime(System.currentTimeMillis());
        }else{
           clear();
        }
    }

    private void clear(){
        SharedPreferences sp = application.getSharedPreferences(USER_AGREEMENT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Removes every key in the file, not only the current user's time.
        edit.clear();
        edit.apply();
    }

    /**
     * Parses both strings with DATE_STYLE and returns 1, -1 or 0 when the first is later than,
     * earlier than or equal to the second. If either string fails to parse, 0 is returned, the
     * same as for equal dates.
     */
    public static int compareDate(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat(DATE_STYLE);
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }
}
