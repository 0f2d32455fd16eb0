/*
 * Wraps three DataInvokeUtil requests for outward account records: listing them, deleting one and
 * binding one. Each response is parsed into a new BaseMessageReciver. The list call reports
 * through the handler built in the constructor, while delete and bind report through the callback
 * passed to that call.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class OutwardListDataInvoker extends BaseDataInvoker {


    public OutwardListDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /**
     * The result goes to the constructor's callback through the shared dataReciver.
     */
    public void getOutwardList(String userId, String token) {
        DataInvokeUtil.getOutwardList(userId, token, dataReciver, new BaseMessageReciver());
    }

    /**
     * A fresh handler wraps this call's own callback, so a delete result never reaches the
     * constructor's callback.
     */
    public void deleteOutward(String userId, String outwardId, String token, DataInvokeCallBack<BaseMessageReciver> callBack) {
        DataInvokeUtil.deleteOutward(userId, outwardId, token, new BaseDataReciverHandler<>(callBack), new BaseMessageReciver());
    }

    public void bindOutward(String userId, String openId, String unionId, String userName, String imgurl, String device, String email, String phone,
                            String ext,String registrationId,String sex,String birthday,DataInvokeCallBack<BaseMessageReciver> callBack) {
        // Arguments are forwarded in the order received. This call also reports only to the
        // callback passed with it.
        DataInvokeUtil.bindOutward(userId, openId, unionId, userName, imgurl, device, email, phone, ext,registrationId,sex,birthday, new BaseDataReciverHandler<>(callBack), new BaseMessageReciver());
    }

}
