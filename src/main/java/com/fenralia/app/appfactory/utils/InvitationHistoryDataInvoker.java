/*
 * Fetches a user's invitation log one page at a time through DataInvokeUtil.getInviteLog. Replies
 * go to the caller's callback through a BaseDataReciverHandler.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class InvitationHistoryDataInvoker extends BaseDataInvoker {

    public InvitationHistoryDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    public void getInviteLog(String userid, String token, int page) {
        // The page size is fixed at 20, so the caller only chooses the page number.
        DataInvokeUtil.getInviteLog(userid, token, page, 20, dataReciver, new BaseMessageReciver());
    }

}
