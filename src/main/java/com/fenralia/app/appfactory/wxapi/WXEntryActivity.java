/*
 * Passes each response delivered to onResp to the superclass first, then logs it serialized to
 * JSON under the APPTAG tag.
 */
package com.fenralia.app.appfactory.wxapi;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        Log.w("APPTAG", JSON.toJSONString(baseResp));
    }
}
