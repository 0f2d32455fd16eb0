/*
 * Requests the user's subscription page and sends the parsed SubUserReceiver to the caller's
 * callback. The constructor wraps the callback in a handler, and getSubFindPage passes that
 * handler and a fresh receiver to DataInvokeUtil.
 */
package com.fenralia.app.model.login;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.SubUserReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

//用户关注栏目
public class SubUserInvoker extends BaseDataInvoker {

    public SubUserInvoker(DataInvokeCallBack<SubUserReceiver> callBack) {
        dataReciver = new SubUserReceiverHandler(callBack);
    }

    public void getSubFindPage(String userID,String token,int type,String signStr){

        DataInvokeUtil.getSubFindPage(userID,token,type,signStr,dataReciver,new SubUserReceiver());

    }
    /**
     * Adds nothing to the base handler; it only fixes the generic type to SubUserReceiver.
     */
    class SubUserReceiverHandler extends BaseDataReciverHandler<SubUserReceiver>{
        public SubUserReceiverHandler(DataInvokeCallBack<SubUserReceiver> callBack) {
            super(callBack);
        }
    }
}
