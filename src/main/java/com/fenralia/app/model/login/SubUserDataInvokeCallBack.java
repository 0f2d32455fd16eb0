/*
 * Receives the reply to the user-subscription query started after login. On a 200 state it saves
 * any authorization_spider token to shared configuration and opens the subscription panel with the
 * returned data. On both success and failure it finishes the context only when that context is the
 * configured login activity.
 */
package com.fenralia.app.model.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.SubUserReceiver;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;

//用户订阅过栏目
public class SubUserDataInvokeCallBack implements DataInvokeCallBack<SubUserReceiver> {

    Context mContext;

    public SubUserDataInvokeCallBack(Context context) {
        this.mContext = context;
    }

    @Override
    public void success(SubUserReceiver subUserReceiver) {
        // Here state is an integer status code; any other value skips straight to the finish
        // check.
        if (subUserReceiver.state == 200) {

            // An empty or null token never overwrites a saved one.
            if (subUserReceiver.authorization_spider != null && !TextUtils.isEmpty(subUserReceiver.authorization_spider)) {
                ConfiguRation configuRation = new ConfiguRation(mContext);
                configuRation.shardString("authorization_spider", subUserReceiver.authorization_spider);
            }


            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", subUserReceiver.data);
            intent.putExtra("bundleData", bundle);
            intent.setClassName(mContext, "com.fenralia.app.newsmodule.activity.SubPanelActivity");
            // The context may be the application context rather than an activity, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
        // The cast to Activity happens only when the class-name check matches, so a non-activity
        // context is never cast.
        if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName()))
            ((Activity) mContext).finish();
    }

    @Override
    public void fault(Object errorMessageReciver) {
        if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName()))
            ((Activity) mContext).finish();
    }
}
