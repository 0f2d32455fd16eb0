/*
 * Stand-in for the Umeng share SDK's WeChat callback screen (not served). WeChat starts this
 * screen with its answer to a request the app sent through the served WeChat SDK; the screen
 * hands the intent to that SDK (with the app id registered in PlatformConfig), which calls
 * onReq / onResp, and closes. Umeng's own shares and sign-ins never reach WeChat here (see
 * ShareAction, UMShareAPI).
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = PlatformConfig.getWeixinAppId();
        if (appId != null) {
            WXAPIFactory.createWXAPI(this, appId, false).handleIntent(getIntent(), this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    }
}
