/*
 * Handles the server's reply to a login request and drives everything that follows a successful
 * sign-in. success() saves the returned profile and tokens, then takes one of three paths: phone
 * binding for social logins without a mobile number, a pending InteractDataPresenter lookup when a
 * "login" ambush is configured, or finishing directly. The ambush path finishes later in
 * showInteractData() or noInteract(), which repeat the same result-setting and follow-up
 * navigation. Subclasses override loginState, callDismiss and setClickEnable to update their own
 * UI. dispose() releases the presenter and the activity, so no callback may run after it.
 */
package com.fenralia.app.model.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.util.ConfiguRation;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.interactsdk.model.Ambush;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.interactsdk.presenter.InteractDataPresenter;
import com.fenralia.app.interactsdk.ui.iview.InteractDataIView;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.ModuleReferenceConfig;
import com.fenralia.app.user.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginCallback implements DataInvokeCallBack<BaseMessageReciver>, InteractDataIView {

    /**
     * Host activity that receives the result, starts follow-up screens and is finished on success;
     * it is nulled by dispose().
     */
    protected Activity mContext;
    public String platform;
    public String openid;
    public boolean isSocialLogin = false;

    public BaseLoginCallback(Activity context, boolean isSocialLogin, String openid) {
        this.mContext = context;
        // The platform label comes from a string resource and is later written into the saved
        // profile and the phone-binding intent.
        platform = context.getResources().getString(R.string.platform_appfactory);
        //是否是第三方登录
        this.isSocialLogin = isSocialLogin;
        // openid is only forwarded to the phone-binding screen, so it matters only when
        // isSocialLogin is true.
        this.openid = openid;

        // The presenter reports back to this object through the InteractDataIView methods below.
        interactDataPresenter = new InteractDataPresenter(this, mContext);
    }

    /**
     * Plain account login: not a social login and no openid.
     */
    public BaseLoginCallback(Activity context) {
        this(context, false, "");
    }

    @Override
    public void success(BaseMessageReciver baseMessageReciver) {
        // Re-enables the login button first, so it is usable again on every outcome of this
        // method.
        setClickEnable(true);
        // Default failure text, used for the final toast and as the fallback when the error object
        // has no description.
        String message = mContext.getResources().getString(R.string.login_faield);
        JSONObject dataObject = baseMessageReciver.orginData.optJSONObject("data");
        //判断登录是否成功
        if (baseMessageReciver.state && dataObject != null) {
            JSONObject meta = dataObject.optJSONObject("meta");
            // Both token writers run before the meta null check, so they are called even when meta
            // is absent.
            UserInfo.putRongYunToken(dataObject, meta) ;
            UserInfo.putYouZanToken(dataObject, meta);

            if (meta != null) {
                callDismiss();
                String phoneNum = meta.optString("mobile");
                //登录成功做处理
                //如果是第三方登录需要绑定手机号
                boolean isBindMobile = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction() != null
                        && AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getOtherFunction().getBind_mobile() > 0;
                // A social login with binding turned on (bind_mobile > 0) and an empty mobile
                // number goes to the binding screen and returns early, so no profile is saved, no
                // toast is shown and no result is set here.
                if (isSocialLogin && isBindMobile && TextUtils.isEmpty(phoneNum)) {
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.fenralia.app.appfactory.activity.sign.TelNumberBindActivity");
                    intent.putExtra("openid", openid);
                    intent.putExtra("platform", platform);
                    mContext.startActivity(intent);
                    return;
                } else {
                    //是否需要邀请码
                    if ("true".equals(meta.optString("isRegiste"))) {
                        Intent mIntent = new Intent();
                        mIntent.setClassName(mContext, "com.fenralia.app.appfactory.activity.sign.InvitationCodeActivity");
                        mContext.startActivity(mIntent);
                    }
                }

                try {
                    // Adds the platform to meta before saving, so the stored profile records how
                    // the user signed in; a JSONException is only logged and saving goes on.
                    meta.put("platform", platform);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UserInfo.saveUserInfo(meta, mContext);
                Utility.showToast(mContext, R.string.login_success);
                // With a "login" ambush configured, the result and navigation are left to
                // showInteractData() or noInteract(); otherwise they are done at once below.
                Ambush ambushInfo = havaAmbush();

                if (null != ambushInfo) {
                    interactDataPresenter.loadAmbushDetailData(ambushInfo.getId());
                } else {
                    loginState(true);
                    // Returns the activity's own launch intent with RESULT_OK so the caller can
                    // tell the login succeeded.
                    mContext.setResult(Activity.RESULT_OK, mContext.getIntent());
                    //特定租户登录之后需要跳转到用户订阅栏目
                    if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi))) {
                        // 查询用户是否选择过栏目整订阅页面
                        setSubPanelActivity();
                    } else if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels) {//选择兴趣标签
                        setFollowActivity();
                    }
                    // Only the configured login activity is closed; other hosts of this callback
                    // stay open.
                    if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName()))
                        mContext.finish();
                }
                return ;
            }
        } else {
            // A rejected login sets RESULT_CANCELED and shows the server's error description in a
            // dialog instead of a toast.
            callDismiss();
            mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
            JSONObject errorObject = baseMessageReciver.orginData.optJSONObject("error");
            loginState(false);
            if (null != errorObject) {
                showNoticePopupWindow(errorObject.optString("description", message));
                return;
            }
        }

        // Reached when state is true but meta is missing, or when a rejected reply has no error
        // object; both end with the generic failure toast.
        callDismiss();
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
        Utility.showToast(mContext, message);
    }

    @Override
    public void fault(Object errorMessageReciver) {
        // Transport-level failure: always reports failure with the default message, since there is
        // no server reply to read.
        loginState(false);
        setClickEnable(true);
        callDismiss();
        mContext.setResult(Activity.RESULT_CANCELED, mContext.getIntent());
        Utility.showToast(mContext, R.string.login_faield);
    }

    //显示登录失败提示文字
    public void showNoticePopupWindow(String message) {
        // A modal dialog that ignores touches outside it and closes only through its OK text; a
        // null message keeps the layout's default text.
        View view = View.inflate(mContext, R.layout.login_notice, null);
        TextView msg = (TextView) view.findViewById(R.id.loginNoticeMsg);
        TextView text = (TextView) view.findViewById(R.id.loginNoticeOk);
        final Dialog dialog = new Dialog(mContext, R.style.loadingDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);

        if (null != message)
            msg.setText(message);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hook that subclasses override; it gets true on every success path and false on both failure
     * paths.
     */
    protected void loginState(boolean success) {
    }

    /**
     * Returns the first configured member ambush whose type is "login", or null when the list is
     * null, empty or has no such entry.
     */
    protected final Ambush havaAmbush() {
        Ambush ambush = null;
        List<Ambush> ambushes = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMemberAmbush();
        if (null != ambushes && ambushes.size() != 0) {
            for (Ambush ambush1 : ambushes) {
                if ("login".equals(ambush1.getType())) {
                    ambush = ambush1;
                    break;
                } else {
                    continue;
                }
            }
        }
        return ambush;
    }

    /**
     * Call once the login flow is over: it destroys the presenter and drops the activity, and
     * every callback here dereferences mContext.
     */
    public void dispose() {
        if (interactDataPresenter != null) {
            interactDataPresenter.destory();
            interactDataPresenter = null;
        }
        mContext = null;
    }

    /**
     * 关闭对话框，由子类实现
     */
    public void callDismiss() {
    }

    /**
     * 设置登录按钮状态，由子类实现
     */
    public void setClickEnable(boolean isEnable) {
    }

    //查询用户是否关注过栏目
    public void setSubPanelActivity() {
        // Shows the subscription panel at most once per user: the flag key is "SUB_" plus the user
        // id, for example "SUB_42". If it is unset, the server is asked for the subscription page
        // (type 1, no sign string).
        boolean isLoginUser = UserInfo.isLogin(mContext);
        if (isLoginUser) {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            ConfiguRation configuRation = new ConfiguRation(mContext);
            boolean subPan1 = configuRation.getShardBoolean("SUB_" + userInfo.getUserid(), false);
            if (subPan1)
                return;
            // The callback gets the application context, so it can start its activity after this
            // screen has finished.
            SubUserDataInvokeCallBack dataInvokeCallBack = new SubUserDataInvokeCallBack(mContext.getApplicationContext());
            SubUserInvoker subUserInvoker = new SubUserInvoker(dataInvokeCallBack);
            subUserInvoker.getSubFindPage(userInfo.getUserid(), userInfo.getToken(), 1, null);
        }
    }

    //跳转关注页面
    public void setFollowActivity() {
        // Same once-per-user rule as above with key "FOLLOW_" plus the user id. The follow screen
        // is started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
        boolean isLoginUser = UserInfo.isLogin(mContext);
        if (isLoginUser) {
            UserInfo userInfo = UserInfo.getUserInfo(mContext);
            ConfiguRation configuRation = new ConfiguRation(mContext);
            boolean followPan = configuRation.getShardBoolean("FOLLOW_" + userInfo.getUserid(), false);
            if (followPan) {
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(mContext.getApplicationContext(), "com.fenralia.app.newsmodule.activity.FollowActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Created in the constructor and nulled in dispose().
     */
    InteractDataPresenter interactDataPresenter;

    @Override
    public void showInteractData(AmbushDetail ambushDetail) {
        loginState(true);
        Utility.showToast(mContext, R.string.login_success);
        // The ambush detail goes back to the caller as the "ambushData" extra on the result
        // intent.
        mContext.getIntent().putExtra("ambushData", ambushDetail);
        mContext.setResult(Activity.RESULT_OK, mContext.getIntent());

        //特定租户登录之后需要跳转到用户订阅栏目
        if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi))) {
            // 查询用户是否选择过栏目整订阅页面
            setSubPanelActivity();
        } else if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels) {//选择兴趣标签
            setFollowActivity();
        }
        if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName()))
            mContext.finish();
    }

    @Override
    public void noInteract() {
        loginState(true);
        Utility.showToast(mContext, R.string.login_success);
        // Unlike the other success paths, the result here carries no intent data.
        mContext.setResult(Activity.RESULT_OK);
        //特定租户登录之后需要跳转到用户订阅栏目
        if (mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_benxi))) {
            // 查询用户是否选择过栏目整订阅页面
            setSubPanelActivity();
        } else if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels) {//选择兴趣标签
            setFollowActivity();
        }
        if (ModuleReferenceConfig.LoginActivity.equals(mContext.getClass().getName()))
            mContext.finish();
    }
}
