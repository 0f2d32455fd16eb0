/*
 * Turns a finished sign-in into navigation and a result code for the hosting activity, whether the
 * user arrives as a UserInfo through loginSuccess or as a raw server reply through success. Both
 * paths can send a social login without a mobile to a phone-binding screen, save the user and send
 * new registrants to an invitation-code screen. Otherwise a configured login Ambush makes the
 * presenter load its detail, handled in showInteractData; without one, tenant and interest-label
 * settings choose a subscription check, a follow screen or closing the page, which subclasses
 * implement in finishCurrentPage.
 */
package com.fenralia.app.model.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.sydst.ISydstProvider;
import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.util.StringUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.presenter.InteractDataPresenter;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.interfaces.ISignInStateResult;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.fenralia.datacollect.collect.config.DataCollectConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsLoginCallBack implements ISignInStateResult<UserInfo>,DataInvokeCallBack<BaseMessageReciver>,InteractDataIView {
    /**
     * Hosting activity used for resources, intents, toasts and setResult; dispose sets it to null.
     */
    protected Activity mContext;
    /**
     * Set by the caller before the result arrives; when isSocialLogin is true and mobile binding
     * is required, openid and platform are forwarded as extras to the phone-binding screen.
     */
    protected boolean isSocialLogin = false;
    protected String openid;
    protected String platform;
    protected InteractDataPresenter interactDataPresenter;

    public AbsLoginCallBack(Activity mContext) 
    {
        this.mContext = mContext;

        // This object is passed as the presenter's view; showInteractData and noInteract below are
        // its view callbacks.
        interactDataPresenter = new InteractDataPresenter(this,mContext);
    }

    public boolean isSocialLogin() {
        return this.isSocialLogin;
    }

    public void setSocialLogin(boolean socialLogin) {
        this.isSocialLogin = socialLogin;
    }

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Handles a parsed UserInfo; null is reported through loginFailed with the generic fault text.
     */
    @Override // com.fenralia.app.user.interfaces.ISignInStateResult
    public void loginSuccess(UserInfo userInfo) 
    {
        if (userInfo != null) 
        {
            String mobile = userInfo.getMobile();
            // New registrations report analytics first; any exception is printed so the login
            // continues.
            if(userInfo.isRegiste()){
                try {
                    Map appAnalysis = new HashMap<>();
                    appAnalysis.put("type", "register");
                    appAnalysis.put("deviceId", DeviceInfo.getDeviceInfo(mContext).getMobileIMEI());
                    appAnalysis.put("registerId",userInfo.getUserid());
                    appAnalysis.put("registerName",userInfo.getNickname());
                    appAnalysis.put("registerChannel",StringUtils.getRegisterChannel(userInfo.getPlatform()));
                    AnalysisUtils.registAnalysis(mContext);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Binding is required when the server config has other-function settings with
            // bind_mobile above 0; then a social login with an empty mobile opens the
            // phone-binding screen and closes this page before the user is saved.
            boolean isMobileBind = (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().getBind_mobile() > 0);
            boolean bindMobileNoInfo = isSocialLogin && isMobileBind && TextUtils.isEmpty(mobile);
            if (bindMobileNoInfo) {
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.fenralia.app.appfactory.activity.sign.TelNumberBindActivity");
                intent.putExtra("openid", openid);
                intent.putExtra("platform", platform);
                mContext.startActivity(intent);
                finishCurrentPage();
                return;
            }
            Utility.showToast(mContext, R.string.login_success);
            // Saved before routing; the follow and subscription helpers look the user up through
            // UserInfo rather than using this object.
            userInfo.saveUserInfo(mContext);
            checkUserNickName(userInfo);
            //首次登录跳转到邀请码页面
            if(!"1".equals(mContext.getResources().getString(R.string.is_leader))){
                boolean is_new = userInfo.isRegiste();
                if(is_new){
                    goToInvitationCodeActivity(userInfo.getToken(),userInfo.getUserid());
                    return;
                }
            }
            // With a login Ambush, the result code and routing wait for showInteractData after the
            // presenter loads the detail.
            Ambush ambush = havaAmbush();
            if(ambush != null)
            {
                interactDataPresenter.loadAmbushDetailData(ambush.getId());
            }
            else
            {
                mContext.setResult(Activity.RESULT_OK, mContext.getIntent());
                DataCollectConfig.getConfig().setUserId(userInfo.getUserid());
                setShunYiCollect(userInfo);
                // Routing example: tenantid equal to tenant_benxi runs the subscription check;
                // otherwise needInterestLabels with is_leader "1" closes the page,
                // needInterestLabels alone opens the follow check, and neither flag closes the
                // page.
                if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi))) {
                    setSubPanelActivity();
                    finishCurrentPage();
                    return;
                } else if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels){
                    if("1".equals(mContext.getResources().getString(R.string.is_leader))){
                        finishCurrentPage();
                    }else{
                        setFollowActivity();
                    }
                }else{
                    finishCurrentPage();
                }
            }
        } else {
            loginFailed(mContext.getResources().getString(R.string.signmodule_faulttips));
        }
    }

    /**
     * 顺翼统计用户数据
     */
    private void setShunYiCollect(UserInfo userInfo) {
        // The provider comes from ARouter and may be null, in which case nothing is reported. Sex
        // 1 maps to "M"; any other value, such as 0 or 2, maps to "F".
        ISydstProvider sydstProvider = ARouter.getInstance().navigation(ISydstProvider.class);
        if (sydstProvider != null) {
            String gender = userInfo.getSex() == 1 ? "M" : "F";
            sydstProvider.stasticUserInfo(userInfo.getUserid(), userInfo.getNickname(), userInfo.getMobile(), gender, userInfo.getBirthday());
        }
    } 

    /**
     * 检查昵称是否包含敏感词
     */
    protected void checkUserNickName(UserInfo info) {
        try {
            // Reads isSensitivity from the user's origin JSON; "1" opens the nickname editor, but
            // the caller's routing still continues. Malformed JSON is only printed.
            JSONObject jsonObject = new JSONObject(info.getOriginData());
            String isSensitivity = jsonObject.optString("isSensitivity");
            if ("1".equals(isSensitivity)) {
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.fenralia.app.appfactory.activity.sign.ModifyNickNameActivity");
                intent.putExtra("hasSensitiveWords", true);
                mContext.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void goToInvitationCodeActivity(String token,String userid) {
        // Token and user ID travel as extras; the login page is closed right after starting the
        // screen.
        Intent intent = new Intent();
        intent.putExtra("token",token);
        intent.putExtra("userid",userid);
        intent.setClassName(mContext, "com.fenralia.app.appfactory.activity.sign.InvitationCodeActivity");
        mContext.startActivity(intent);
        finishCurrentPage();
    }

    /**
     * 登录后跳转到关注页面
     */
    public void setFollowActivity() {
        // Opens the follow screen only while logged in and when the shared boolean
        // FOLLOW_<userid>, e.g. FOLLOW_42, is false. Starting from the application context needs
        // FLAG_ACTIVITY_NEW_TASK on Android, and the page closes in every case.
        if (UserInfo.isLogin(mContext)) {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            ConfiguRation configuRation = new ConfiguRation(mContext);
            boolean result = configuRation.getShardBoolean("FOLLOW_" + userInfo.getUserid(), false);
            if (!result) {
                Intent intent = new Intent();
                intent.setClassName(mContext.getApplicationContext(), "com.fenralia.app.newsmodule.activity.FollowActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.getApplicationContext().startActivity(intent);
            }
        }
        finishCurrentPage();
    }

    @Override // com.fenralia.app.user.interfaces.ISignInStateResult
    public void loginFailed(String s) {
        // Cancels the result, replaces the literal "login error" with the localized fault text,
        // clears the collector user ID and shows the message; the page stays open.
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
        if ("login error".equals(s)) {
            s = mContext.getResources().getString(R.string.signmodule_faulttips);
        }
        DataCollectConfig.getConfig().setUserId("");
        Utility.showToast(mContext, s);
    }

    @Override // com.fenralia.app.user.interfaces.ISignInStateResult
    public void userExpired(String s)
    {
        Utility.showToast(mContext, s);
    }

    @Override // com.fenralia.app.model.interfaces.DataInvokeCallBack
    public void success(BaseMessageReciver t) 
    {
        String x = mContext.getResources().getString(R.string.login_faield);
        // orginData must be non-null. A false state or a missing data object takes the error
        // branch.
        JSONObject json = t.orginData.optJSONObject("data");
        if (t.state && json != null) 
        {
            JSONObject jsonMeta = json.optJSONObject("meta");
            // Tokens are handled before meta is checked; if meta is absent the method falls
            // through to the failure toast and closes the page.
            UserInfo.putRongYunToken(json, jsonMeta);
            UserInfo.putYouZanToken(json, jsonMeta);
            if (jsonMeta != null) 
            {
                String mobile = jsonMeta.optString("mobile");
                boolean isMobileBind = (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().getBind_mobile() > 0);
                boolean bindMobileNoInfo = isSocialLogin && isMobileBind && TextUtils.isEmpty(mobile);
                if (bindMobileNoInfo) {
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.fenralia.app.appfactory.activity.sign.TelNumberBindActivity");
                    intent.putExtra("openid", openid);
                    intent.putExtra("platform", platform);
                    mContext.startActivity(intent);
                    finishCurrentPage();
                    return;
                }
                try {
                    // Adds the platform to meta so it is stored with the user; a put failure is
                    // only printed.
                    jsonMeta.put("platform", platform);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UserInfo.saveUserInfo(jsonMeta, mContext);
                // The saved user is read back for the collector ID and the user-info report.
                DataCollectConfig.getConfig().setUserId(UserInfo.getUserInfo(mContext).getUserid());
                setShunYiCollect(UserInfo.getUserInfo(mContext));
                Utility.showToast(mContext, R.string.login_success);
                //首次登录跳转到邀请码页面
                if("true".equals(jsonMeta.optString("isRegiste")) && (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() == null || !"1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().getIs_skip_invitation()))){
                    try {
                        UserInfo userInfo = UserInfo.getUserInfo(mContext);
                        Map appAnalysis = new HashMap<>();
                        appAnalysis.put("type", "register");
                        appAnalysis.put("deviceId", DeviceInfo.getDeviceInfo(mContext).getMobileIMEI());
                        appAnalysis.put("registerId",userInfo.getUserid());
                        appAnalysis.put("registerName",userInfo.getNickname());
                        appAnalysis.put("registerChannel",StringUtils.getRegisterChannel(userInfo.getPlatform()));
                        AnalysisUtils.registAnalysis(mContext);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    goToInvitationCodeActivity(jsonMeta.optString("token"),jsonMeta.optString("userid"));
                    return;
                }
                 // Unlike loginSuccess, the collector ID is already set before this lookup, and
                 // is_leader is not consulted when routing.
                 Ambush ambush = havaAmbush();
                 if(ambush != null)
                 {
                     interactDataPresenter.loadAmbushDetailData(ambush.getId());
                 }
                 else
                 {
                    mContext.setResult(Activity.RESULT_OK, mContext.getIntent());
                    // tenant_benxi runs the subscription check, which closes the page itself
                    // unless it starts a request; needInterestLabels opens the follow check;
                    // otherwise the page closes.
                    if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi))) {
                        setSubPanelActivity();
                    } else if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels) {
                        setFollowActivity();
                        return;
                    } else {
                        finishCurrentPage();
                        return;
                    }
                 }
                 return;
            }
        } else {
            // With a server error object, its description, or the default message when absent, is
            // shown and the page stays open.
            mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
            JSONObject error = t.orginData.optJSONObject("error");
            if (error != null) 
            {
                x = error.optString("description", x);
                Utility.showToast(mContext, x);
                return;
            }
        }
        // Reached when meta is absent or the failure has no error object: cancel, show the default
        // message and close.
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
        Utility.showToast(mContext, x);
        finishCurrentPage();
    }

    /**
     * 检验是否有登录触发动作
     */
    protected final Ambush havaAmbush()
    {
        // Returns the first member Ambush whose type is "login", e.g. the second for types
        // ["other", "login", "login"]; null when the list is null, empty or has no match.
        List<Ambush> list = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMemberAmbush();
        if(list!=null && list.size() != 0)
        {
            for (Ambush ambush : list)
            {
                if("login".equals(ambush.getType()))
                {
                   return ambush;
                }
            }
        }

        return null;
    }

    /**
     * 未处理过订阅时请求订阅发现页数据
     */
    public void setSubPanelActivity() {
        // While logged in and the shared boolean SUB_<userid> is false, requests page 1 through
        // getSubFindPage with a SubUserDataInvokeCallBack and returns without closing; in every
        // other case the page closes.
        if (UserInfo.isLogin(mContext)) {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            ConfiguRation configuRation = new ConfiguRation(mContext);
            boolean result = configuRation.getShardBoolean("SUB_" + userInfo.getUserid(), false);
            if (!result) {
                SubUserDataInvokeCallBack callBack = new SubUserDataInvokeCallBack(mContext);
                SubUserInvoker subUserInvoker = new SubUserInvoker(callBack);
                subUserInvoker.getSubFindPage(userInfo.getUserid(), userInfo.getToken(), 1, null);
                return;
            }
        }
        finishCurrentPage();
    }

    @Override // com.fenralia.app.model.interfaces.DataInvokeCallBack
    public void fault(Object t) 
    {
        // A call after dispose finds a null activity and does nothing; this is the only callback
        // here that checks for it.
        if (mContext == null) {
            return;
        }
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
        DataCollectConfig.getConfig().setUserId("");
        Utility.showToast(mContext, R.string.login_faield);
    }

    /**
     * Subclasses decide how the login page closes; several paths call it right after starting
     * another activity.
     */
    protected abstract void finishCurrentPage();

    public void dispose()
    {
        mContext=null;
        interactDataPresenter.destory();
    }

    /**
     * Without interaction data nothing happens: no result code is set and the page stays open.
     */
    @Override
    public void noInteract() {

    }

    @Override
    public void showInteractData(AmbushDetail ambush) {
        // Attaches the detail to the activity intent as ambushData, returns it with RESULT_OK,
        // then routes like the no-Ambush path.
        Utility.showToast(mContext, R.string.login_success);
        mContext.getIntent().putExtra("ambushData",ambush);
        mContext.setResult(Activity.RESULT_OK, mContext.getIntent());

        if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi))) {
            setSubPanelActivity();
        } else if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels) {
            setFollowActivity();
        }

        // Runs on every path, including after setSubPanelActivity or setFollowActivity may have
        // already closed the page.
        finishCurrentPage();
    }
}
