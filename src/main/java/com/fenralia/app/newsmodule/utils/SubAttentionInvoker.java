/*
 * Sends a subAttention request with appId, inId, type and action strings. Each response is parsed
 * into a new SubAttentionReceiver and delivered to the callback given at construction.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SubAttentionInvoker extends BaseDataInvoker {
    public SubAttentionInvoker(DataInvokeCallBack<SubAttentionReceiver> returnCall) {

        dataReciver = new SubAttentionReceiverHandler(returnCall);
    }

    public void subAttention(String appId , String inId , String type , String action) {
        DataInvokeUtil.subAttention(appId , inId , type , action , dataReciver , new SubAttentionReceiver());
    }

    /**
     * Only binds BaseDataReciverHandler's type parameter to SubAttentionReceiver; it adds no
     * behavior.
     */
    class SubAttentionReceiverHandler extends BaseDataReciverHandler<SubAttentionReceiver> {

        public SubAttentionReceiverHandler(DataInvokeCallBack<SubAttentionReceiver> returnCall) {
            super(returnCall);
        }
    }

}
