/*
 * Awards points to the logged-in user at most once a day for each user, action and points value,
 * and records successful awards in MMKV. addintegral returns early when nobody is logged in or
 * when the date stored under the key already equals today. Otherwise it sends the request through
 * AddIntegralInvoker with an AddIntegralCallBack. When the reply's state is true, the callback
 * updates the user's points for action "0" and shows a toast for actions 2 to 4. It saves today's
 * date only when the server reports is_added as 1.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.widget.Toast;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Addintegral {

    public static final String INTEGRAL="INTEGRAL_";
    public static void addintegral(Context context,int integral){
        // Uses action "0", the only action whose reply updates the locally held points.
        addintegral(context,integral,"0");
    }

    /**
     * 同一用户、同一积分每天只会添加一次
     */
    public static void addintegral(Context context,int integral,String action){
        if (UserInfo.isLogin(context) == false) {
            return;
        }
        // The yyyy-MM-dd string changes each calendar day, so the same key stops matching once the
        // date changes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today=format.format(new Date());
        // Example: user id "42", action "2", integral 5 gives the key "INTEGRAL_4225".
        String todayKey=INTEGRAL+UserInfo.getUserInfo(context).getUserid()+action+integral;
        if(today.equals(MMKV.defaultMMKV().getString(todayKey,""))){
            return ;
        }
        AddIntegralCallBack callBack=new AddIntegralCallBack(context,action,todayKey,today);
        AddIntegralInvoker invoker=new AddIntegralInvoker(callBack);
        UserInfo info = UserInfo.getUserInfo(context);
        invoker.addintegral(integral, info.getToken(), info.getUserid(), action);
    }

    static class AddIntegralCallBack implements DataInvokeCallBack<BaseMessageReciver> {
        Context context;
        String action;
        String date,key;
        public AddIntegralCallBack(Context context,String action,String key,String date){
            this.context=context;
            this.action=action;
            this.key=key;
            this.date=date;
        }
        @Override
        public void success(BaseMessageReciver baseMessageReciver) {
            if(baseMessageReciver.state){
                int action =baseMessageReciver.orginData.optInt("action");
                int is_added =baseMessageReciver.orginData.optInt("is_added");
                int integral =baseMessageReciver.orginData.optInt("integral");
                String day_integral=baseMessageReciver.orginData.optString("day_integral");
                // this.action is the requested action string. The local int action read above
                // hides the field's name.
                if(integral!=0&&"0".equals(this.action)){
                    UserInfo.getUserInfo(context).setRedites(integral);
                }
                switch (action){
                    case 2:
                        Toast.makeText(context,"今日阅读新闻，增加"+day_integral+"点积分",Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context,"今日评论新闻，增加"+day_integral+"点积分",Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(context,"今日分享，增加"+day_integral+"点积分",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                // Without is_added equal to 1 no date is stored, so a later call on the same day
                // sends the request again.
                if(is_added==1){
                    MMKV.defaultMMKV().putString(key,date);
                }
            }
        }

        @Override
        public void fault(Object o) {

        }
    }
}
