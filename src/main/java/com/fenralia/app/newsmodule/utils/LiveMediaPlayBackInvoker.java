/*
 * Requests a live stream's playback URL for a start and end time through DataInvokeUtil. Results
 * reach the caller's callback through the BaseDataReciverHandler stored in the inherited
 * dataReciver field.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class LiveMediaPlayBackInvoker extends BaseDataInvoker {


    /**
     * Key names exposed for the "url" and "reviewUrl" values.
     */
    public static final String Url="url";
    public static final String ReviewUrl="reviewUrl";



    public LiveMediaPlayBackInvoker(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new BaseDataReciverHandler<BaseMessageReciver>(dataInvokeCallBack);
    }

    public void getLiveUrlPlayBackUrl(String url, long startTime, long endTime){
        // Each request gets a fresh BaseMessageReciver to parse into, with null passed as the
        // review URL.
        DataInvokeUtil.getLiveUrlPlayBackUrl(url,null, startTime,endTime, dataReciver, new BaseMessageReciver());

    }

    public void getLiveUrlPlayBackUrl(String url,String reviewUrl, long startTime, long endTime){
        DataInvokeUtil.getLiveUrlPlayBackUrl(url,reviewUrl, startTime,endTime, dataReciver, new BaseMessageReciver());

    }


}
