/*
 * Submits an invite code for a user, who is identified by id and token, through
 * DataInvokeUtil.invitationCode. The reply reaches the caller's callback through a
 * BaseDataReciverHandler built in the constructor.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class InvitationCodeDataInvoker extends BaseDataInvoker {

    public InvitationCodeDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /**
     * 邀请码
     */
    public void invitationCode(String userid, String token, String invitecode) {
        DataInvokeUtil.invitationCode(userid, token, invitecode, dataReciver, new BaseMessageReciver());
    }

}
