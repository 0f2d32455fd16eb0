/*
 * Umeng push setup exposed to ARouter as an IUmPushSdk under a route path. initPush gets the
 * PushAgent for the application context and sets the resource package name. It then registers with
 * callbacks that only log the outcome, enables the push check, sends messages to
 * YouMengPushIntentService and adds three tags. init does nothing. getRegistrationId and
 * onAppStart delegate to the PushAgent for the context they receive.
 */
package com.umeng.message.demo;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torvarex.jgpush.IUmPushSdk;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

@Route(path = "/chinamclound/umpush")
public class UmPushInitImpl implements IUmPushSdk {

    private static final String TAG = UmPushInitImpl.class.getSimpleName();

    @Override
    public void init(Context context) {

    }

    @Override
    public void initPush(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context.getApplicationContext());// 初始化友盟推送
        pushAgent.setResourcePackageName(context.getPackageName()); //设置友盟 资源名称，应用包名
        // initPush returns without waiting for this; the device token is only logged, not stored,
        // so getRegistrationId is the way to read it later.
        pushAgent.register(new IUmengRegisterCallback() {//注册推送服务
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // Both failure strings are logged exactly as received.
                Log.e(TAG, "注册失败：-------->  " + "s:" + s + "," + "s1:" + s1);
            }
        });
        pushAgent.setPushCheck(true);
        //自定义消息
        pushAgent.setPushIntentServiceClass(YouMengPushIntentService.class);
        //添加标签
        pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                                              // Both the success flag and the result are ignored,
                                              // so a failed tag call goes unreported.
                                              @Override
                                              public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                              }
                                          },
                "appfactory",
                "android",
                "haveCancelNow");
    }

    @Override
    public String getRegistrationId(Context context) {

        // Uses the context as given, while initPush uses the application context.
        return PushAgent.getInstance(context).getRegistrationId();
    }

    @Override
    public void onAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }
}
