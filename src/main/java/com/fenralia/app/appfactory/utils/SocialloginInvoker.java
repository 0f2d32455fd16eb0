/*
 * Groups four account requests for third-party login: login, bind, mobile binding and profile
 * update. All four share the one handler built in the constructor. The constructor's callback
 * therefore receives every result, and the handler cannot tell which request produced it.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SocialloginInvoker extends BaseDataInvoker {


    public SocialloginInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new SignUpDataHandler(callBack);
    }

    class SignUpDataHandler extends BaseDataReciverHandler<BaseMessageReciver> {
        public SignUpDataHandler(DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }
    }

    /**
     * The site string is "appfactory_" plus from; from "x" gives "appfactory_x", and a null from
     * gives "appfactory_null".
     */
    public void signUp(String openid, String from, String token, String name) {
        String site = "appfactory_"+from;
        DataInvokeUtil.SharePop(openid, site, token, name, dataReciver, new BaseMessageReciver());
    }

    /**
     * Uses the same site prefix as signUp, and also sends unionId and share_token.
     */
    public void signUpBind(String openId, String from, String unionId, String token,String share_token) {
        String site = "appfactory_"+from;
        DataInvokeUtil.outwardLoginBind(openId, site, unionId, token,share_token, dataReciver, new BaseMessageReciver());
    }

    /**
     * Unlike the two login calls, this forwards its arguments unchanged, with no site prefix.
     */
    public void outwardBindMobile(String userId,String mobile, String recode, String uid, String token) {
        DataInvokeUtil.outwardBindMobile(userId,mobile,recode,uid,token, dataReciver, new BaseMessageReciver());
    }

    /**
     * Sends name, headImg and share_token through DataInvokeUtil.userInfo, with the result going
     * to the shared handler.
     */
    public void changeUserInfo(String token, String name, String headImg,String share_token) {
        DataInvokeUtil.userInfo(token,name,headImg,share_token,dataReciver,new BaseMessageReciver());
    }
}
