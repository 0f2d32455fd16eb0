/*
 * Sends follow, unfollow and authorization requests. Each response is parsed into a new
 * SpiderFactoryReceiver and reported through the callback given at construction.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SpiderAttentionInvoker extends BaseDataInvoker {

    public SpiderAttentionInvoker(DataInvokeCallBack<SpiderFactoryReceiver> returnCall) {
        // All three requests share this handler and therefore the same callback.
        dataReciver = new SpiderFollowReceiver(returnCall);
    }

    public void attention(String acctId , String appId) {
        DataInvokeUtil.attention(acctId , appId , dataReciver , new SpiderFactoryReceiver());
    }

    public void unAttention(String appId , String fansId) {
        DataInvokeUtil.unAttention(appId , fansId , dataReciver , new SpiderFactoryReceiver());
    }

    public void spiderAuth(String appId , String accessToken) {
        DataInvokeUtil.spiderAuth(appId , accessToken , dataReciver , new SpiderFactoryReceiver());
    }

    /**
     * Only binds BaseDataReciverHandler's type to SpiderFactoryReceiver; as an inner class it also
     * keeps a reference to the invoker.
     */
    class SpiderFollowReceiver extends BaseDataReciverHandler<SpiderFactoryReceiver> {


        public SpiderFollowReceiver(DataInvokeCallBack<SpiderFactoryReceiver> returnCall) {
            super(returnCall);
        }
    }
}
