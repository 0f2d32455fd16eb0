/*
 * Shows a short countdown after a phone number is bound, then closes itself, handing RESULT_OK
 * back with the starting intent. Closing cancels the timer and opens a follow-up screen: for the
 * tenant whose id matches tenant_benxi it fetches the user's subscription page and opens a
 * subscription panel with it; for others it opens a follow screen if interest labels are enabled.
 * Each follow-up runs only for a logged-in user whose per-user stored flag is still false.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.login.SubUserInvoker;
import com.fenralia.app.model.news.SubUserReceiver;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

public class TelBindSuccessActivity extends BaseBackActivity4NoDetail {
    TextView mTime;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_tel_bind_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        // mTime must be assigned before the timer starts, because onTick writes to it.
        mTime   =   (TextView) Utility.findViewById(mRootView,R.id.bind_exit_time);
        mCountDownTimer.start();
    }

    /**
     * Five-second countdown with one-second ticks; it is created with the activity and started in
     * onCreate.
     */
    protected CountDown mCountDownTimer = new CountDown(5 * 1000);

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives RESULT_OK along with the
        // original intent.
        setResult(RESULT_OK, getIntent());
        super.finish();
        // The timer is cancelled and set to null so that leaving early stops further ticks and a
        // later finish skips this step.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // 特定租户打开订阅面板
        if(getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_benxi))){
            // The tenant check compares two string resources, so which follow-up screen opens is
            // decided by the build's resources.
            setSubPanelActivity();
        }else {
            // 其它， 是否开启了兴趣头条
            boolean need = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels;
            if (need)
                setFollowActivity();
        }
    }

    protected void setSubPanelActivity(){
        if (UserInfo.isLogin(this)){
            UserInfo userInfo   =   UserInfo.getUserInfo(this);
            ConfiguRation configuRation =   new ConfiguRation(this);
            // The per-user key, for example SUB_ followed by the user id, must still read false
            // for the page request to be sent.
            boolean first = configuRation.getShardBoolean("SUB_"+userInfo.getUserid(),false);
            if (!first){
                SubUserDataInvokeCallBack back  =   new SubUserDataInvokeCallBack();
                SubUserInvoker invoker  =   new SubUserInvoker(back);
                invoker.getSubFindPage(userInfo.getUserid(),userInfo.getToken(), 1,null);
            }
        }
    }

    protected void setFollowActivity() {
        if (UserInfo.isLogin(this)) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            ConfiguRation configuRation = new ConfiguRation(this);
            boolean first = configuRation.getShardBoolean("FOLLOW_" + userInfo.getUserid(), false);
            if (!first) {
                Intent go2Login = new Intent();
                go2Login.setClassName(getApplicationContext(), "com.fenralia.app.newsmodule.activity.FollowActivity");
                go2Login.addFlags(268435456);
                getApplicationContext().startActivity(go2Login);
            }
        }
    }

    /**
     * 等待一段上时间
     */
    protected class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture) {
            // The tick interval is fixed at 1000 ms whatever total time is passed in.
            super(millisInFuture, 1000);
        }

        @Override
        // 每隔countDownInterval秒会回调一次onTick()方法
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are shown as whole seconds, truncated, so 4999 ms shows as 4.
            int second = (int) (millisUntilFinished / 1000);
            mTime.setText(second + "");
        }

        @Override
        // 倒计时结束的时候回调onFinish()方法
        public void onFinish() {
            // When the countdown ends, finish runs the same result and follow-up steps as leaving
            // by hand.
            finish();
        }
    }

   class  SubUserDataInvokeCallBack implements DataInvokeCallBack<SubUserReceiver> {

        @Override
        public void success(SubUserReceiver data) {
            // Only a state of 200 continues; any other state and any fault open nothing.
            if(data.state == 200) {
                // A non-empty authorization_spider value from the response is stored before the
                // panel opens.
                if (data.authorization_spider != null && !TextUtils.isEmpty(data.authorization_spider)) {
                    ConfiguRation configuRation = new ConfiguRation(TelBindSuccessActivity.this);
                    configuRation.shardString("authorization_spider", data.authorization_spider);
                }
                Intent go2Login = new Intent();
                Bundle bundle = new Bundle();
                // The page data is put under "data" inside a bundle passed as the "bundleData"
                // extra, so the receiving screen must read it in that nested form.
                bundle.putSerializable("data", data.data);
                go2Login.putExtra("bundleData", bundle);
                go2Login.setClassName(getApplicationContext(), "com.fenralia.app.newsmodule.activity.SubPanelActivity");
                go2Login.addFlags(268435456);
                getApplicationContext().startActivity(go2Login);
            }
        }

        @Override
        public void fault(Object error) {

        }
    }

}
