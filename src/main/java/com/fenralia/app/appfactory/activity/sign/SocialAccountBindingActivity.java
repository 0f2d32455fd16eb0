/*
 * Manages which social accounts (WeChat, QQ, Weibo) are linked to the logged-in user. On start it
 * shows only the rows the server login config enables, then fetches the user's bindings; each
 * returned item flips its switch on, shows its nickname and is cached in outwardMapData by
 * platform key. Turning a switch off asks for confirmation and then calls deleteOutward with the
 * cached openid. Turning one on starts social authorization, whose user-info callback sends the
 * bind request. While a request or dialog is pending the switch is made unclickable, and every
 * result path makes it clickable again with its final state.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.OutwardListDataInvoker;
import com.fenralia.app.appfactory.utils.SDPackageUtil;
import com.fenralia.app.appfactory.view.Switchview;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.share.SocialLoginControl;
import com.fenralia.app.share.socialuserinfo.SocialUserInfo;
import com.fenralia.app.user.model.UserInfo;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own callback for the binding-list request, for switch clicks and for social
 * login events, so all of these update the same switch and text fields.
 */
public class SocialAccountBindingActivity extends BaseEditUserInfoActivity implements DataInvokeCallBack<BaseMessageReciver>, View.OnClickListener, SocialLoginControl.SocialLoginListenerV2 {

    private TextView tvWeiXinNickName;
    private TextView tvQQNickName;
    private TextView tvWeiBoNickName;
    private Switchview swWeiXin;
    private Switchview swQQ;
    private Switchview swWeiBo;
    /**
     * Only one confirmation dialog is kept; showUnbindDialog dismisses the previous one before
     * building a new one.
     */
    private AlertDialog unBindDialog;

    private final String DIALOG_NOTICE_WEI_XIN = "解绑微信后你将无法使用微信登录，你确定要解绑吗？";
    private final String DIALOG_NOTICE_QQ = "解绑QQ后你将无法使用QQ登录，你确定要解绑吗？";
    private final String DIALOG_NOTICE_WEI_BO = "解绑微博后你将无法使用微博登录，你确定要解绑吗？";
    private SocialLoginControl socialLoginControl;
    private OutwardListData outwardListData;
    /**
     * Platform keys as they appear in binding items; both Sina spellings are accepted when
     * reading, but items are cached and unbound under appfactory_SINA.
     */
    private final String appfactory_QQ = "appfactory_QQ";
    private final String appfactory_WX = "appfactory_WX";
    private final String appfactory_Sina = "appfactory_Sina";
    private final String appfactory_SINA = "appfactory_SINA";

    @Override
    public int getLayoutResID() {
        return R.layout.activity_social_account_binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private View linearWeiXin;
    private View linearQQ;
    private View linearWeiBo;

    private void initView() {
        StatusBarUtil.setLightMode(this);
        linearWeiXin = findViewById(R.id.linear_wei_xin);
        linearQQ = findViewById(R.id.linear_qq);
        linearWeiBo = findViewById(R.id.linear_wei_bo);
        try {
            // A row is shown only when its login count is at least 1, so a value of 0 hides that
            // platform's binding row.
            OtherFunctionBean.Login login = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getLogin();
            boolean has_wei_bo = (login.getWeibo() >= 1);
            boolean has_qq = (login.getQq() >= 1);
            boolean has_wei_xin = (login.getWechat() >= 1);
            linearWeiXin.setVisibility(has_wei_xin ? View.VISIBLE : View.GONE);
            linearQQ.setVisibility(has_qq ? View.VISIBLE : View.GONE);
            linearWeiBo.setVisibility(has_wei_bo ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // If the config or any of its parts cannot be read, the three rows keep the visibility
            // set in the layout.
            e.printStackTrace();
        }

        tvWeiXinNickName = (TextView) findViewById(R.id.tv_wei_xin_account_nick_name);
        tvQQNickName = (TextView) findViewById(R.id.tv_qq_account_nick_name);
        tvWeiBoNickName = (TextView) findViewById(R.id.tv_wei_bo_account_nick_name);

        swWeiXin = findViewById(R.id.switch_wei_xin);
        swWeiXin.setOnClickListener(this);
        swQQ = findViewById(R.id.switch_qq);
        swQQ.setOnClickListener(this);
        swWeiBo = findViewById(R.id.switch_wei_bo);
        swWeiBo.setOnClickListener(this);


        // The binding list is requested only for a logged-in user; otherwise switches stay in
        // their layout state and outwardMapData stays empty, so no unbind request can be sent.
        outwardListDataInvoker = new OutwardListDataInvoker(this);
        UserInfo userinfo = UserInfo.getUserInfo(this);
        if (userinfo.isLogin()) {
            outwardListDataInvoker.getOutwardList(userinfo.getToken(), userinfo.getUserid());
        }

        // The listener is registered statically here and removed in onDestroy, so the pair must
        // stay balanced to avoid callbacks reaching a destroyed activity.
        SocialLoginControl.addSocialLoginListener(this);
        socialLoginControl = new SocialLoginControl();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialAccountBindingActivity.this.finish();
            }
        });
    }

    /**
     * Shape of the JSON found under the response's "data" key; Gson fills the fields by name, and
     * meta holds one Item per bound platform.
     */
    public static class OutwardListData implements Serializable {
        String description;
        List<Item> meta;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<Item> getMeta() {
            return meta;
        }

        public void setMeta(List<Item> meta) {
            this.meta = meta;
        }

        public static class Item implements Serializable {
            String platform;
            String openid;
            String nickname;
            String avatar;

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }

    private OutwardListDataInvoker outwardListDataInvoker;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialLoginControl.removeSocialLoginListener(this);
    }

    @Override
    public void success(BaseMessageReciver data) {
        Log.d(TAG, data.orginData.toString());
        // Only a successful response replaces the cache; a failed one leaves switches and
        // outwardMapData as they were.
        if (data.state) {
            String dataString = data.orginData.optString("data");
            Gson gson = new Gson();
            outwardListData = gson.fromJson(dataString, OutwardListData.class);
            // Clearing first means a platform missing from the new list loses its cached openid,
            // though its switch is not turned off here.
            outwardMapData.clear();
            for (OutwardListData.Item item : outwardListData.meta) {
                showSocial(item);
            }
        }
    }

    private void showSocial(OutwardListData.Item item) {
        if (item == null) return;
        // Items with a platform key other than the four listed are ignored.
        switch (item.platform) {
            case appfactory_QQ:
                swQQ.toggleSwitch(true);
                tvQQNickName.setText(item.nickname);
                tvQQNickName.setVisibility(View.VISIBLE);
                outwardMapData.put(appfactory_QQ, item);
                break;
            case appfactory_WX:
                swWeiXin.toggleSwitch(true);
                tvWeiXinNickName.setText(item.nickname);
                tvWeiXinNickName.setVisibility(View.VISIBLE);
                outwardMapData.put(appfactory_WX, item);
                break;
            case appfactory_Sina:
            case appfactory_SINA:
                swWeiBo.toggleSwitch(true);
                tvWeiBoNickName.setText(item.nickname);
                tvWeiBoNickName.setVisibility(View.VISIBLE);
                // Both Sina spellings are stored under appfactory_SINA, which is the key the Weibo
                // switch passes to showUnbindDialog, so an item reported as appfactory_Sina can
                // still be unbound.
                outwardMapData.put(appfactory_SINA, item);
                break;
        }
    }

    @Override
    public void fault(Object error) {
        Log.e(TAG, error.toString());
    }

    @Override
    public void onClick(View v) {
        // The switch state is read after the tap: a switch that now reads closed was just turned
        // off and leads to the unbind confirmation, one that reads open starts authorization for
        // binding.
        int id = v.getId();
        if (id == R.id.switch_wei_xin) {
            // Clicks are blocked until the dialog, the authorization or the request finishes, so a
            // second tap cannot start a parallel operation.
            swWeiXin.setClickable(false);
            if (!swWeiXin.isOpened()) {
                showUnbindDialog(swWeiXin, appfactory_WX, DIALOG_NOTICE_WEI_XIN);
            } else {
                SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.WEIXIN, this);
            }
        } else if (id == R.id.switch_qq) {
            swQQ.setClickable(false);
            if (!swQQ.isOpened()) {
                showUnbindDialog(swQQ, appfactory_QQ, DIALOG_NOTICE_QQ);
            } else {
                if (SDPackageUtil.isQQInstalled(this)) {
                    SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.QQ, this);
                } else {
                    //未安装
                    swQQ.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             swQQ.setClickable(true);
                                         }
                                     },
                            300);
                    swQQ.toggleSwitch(false);
                    Utility.showToast(this, "您未安装QQ,请先安装在进行尝试！");
                }
            }
        } else if (id == R.id.switch_wei_bo) {
            swWeiBo.setClickable(false);
            if (!swWeiBo.isOpened()) {
                showUnbindDialog(swWeiBo, appfactory_SINA, DIALOG_NOTICE_WEI_BO);
            } else {
                SocialLoginControl.socialdoOauthVerify(SHARE_MEDIA.SINA, this);
            }
        }
    }

    /**
     * The confirm view runs the unbind for platformKey; the cancel view turns the switch back on,
     * since the user did not really unbind.
     */
    private void showUnbindDialog(final Switchview swView, final String platformKey, String notice) {
        if (unBindDialog != null) unBindDialog.dismiss();
        View unbindDialogRootView = View.inflate(this, R.layout.dialog_unbind_social_account, null);
        TextView tvCancle = unbindDialogRootView.findViewById(R.id.sureButton);
        TextView tvNotice = unbindDialogRootView.findViewById(R.id.dialog_notice);
        tvNotice.setText(notice);
        // The view with id sureButton sends the unbind request; the switch stays unclickable until
        // that request's callback re-enables it.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOutward(platformKey, swView);
                unBindDialog.dismiss();
            }
        });
        TextView tvSure = unbindDialogRootView.findViewById(R.id.cancleButton);
        // The view with id cancleButton restores the switch to on and clickable before closing the
        // dialog.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                swView.toggleSwitch(true);
                swView.setClickable(true);
                if (unBindDialog == null) return;
                unBindDialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.bottom_sheet_fully_transparent);
        builder.setView(unbindDialogRootView);
        unBindDialog = builder.show();
    }

    /**
     * The unbind needs a logged-in user and a cached item for the platform key; if either is
     * absent it returns without a request or a message.
     */
    private void deleteOutward(String platform, Switchview swView) {
        UserInfo userinfo = UserInfo.getUserInfo(this);
        if (!userinfo.isLogin()) {
            Log.e(TAG, "userinfo.isLogin() is false why ?");
            return;
        }
        if (outwardMapData.get(platform) == null) return;
        outwardListDataInvoker.deleteOutward(userinfo.getToken(), userinfo.getUserid(), outwardMapData.get(platform).openid, new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver data) {
                swView.setClickable(true);
                // A null or failed response counts as failure: the switch goes back on and a
                // failure toast is shown, the same as a transport fault.
                if (data != null && data.state) {
                    swView.toggleSwitch(false);
                } else {
                    swView.toggleSwitch(true);
                    ToastUtil.show(SocialAccountBindingActivity.this, SocialAccountBindingActivity.this.getResources().getString(R.string.unbind_failed));
                }
            }

            @Override
            public void fault(Object error) {
                swView.setClickable(true);
                swView.toggleSwitch(true);
                ToastUtil.show(SocialAccountBindingActivity.this, SocialAccountBindingActivity.this.getResources().getString(R.string.unbind_failed));
            }
        });
    }

    @Override
    public void loginComplete(Map<String, String> map, SHARE_MEDIA platform) {
    }

    @Override
    public void loginError(String errMsg, SHARE_MEDIA platform) {
        // A failed login turns that platform's switch back off and clickable.
        resetButton(platform);
    }

    @Override
    public void getSocialUserInfoComplete(SocialUserInfo socialUserInfo) {
        UserInfo userinfo = UserInfo.getUserInfo(SocialAccountBindingActivity.this);
        // The SDK platform name is prefixed to build the server key, so a platform reported as QQ
        // becomes appfactory_QQ and matches the switch cases below.
        String platform = "appfactory_" + socialUserInfo.getPlatform();
        outwardListDataInvoker.bindOutward(userinfo.getToken(), userinfo.getUserid(), socialUserInfo.getUID(), socialUserInfo.getUnionid(), socialUserInfo.getNickName(), platform, socialUserInfo.getHeadURL(), "", "",
                "", "", socialUserInfo.getSex(), new DataInvokeCallBack<BaseMessageReciver>() {
                    @Override
                    public void success(BaseMessageReciver reciver) {
                        Log.d(TAG, "bindOutward success");
                        // After a successful bind the binding list is requested again, so the
                        // nickname and openid needed for a later unbind are loaded.
                        outwardListDataInvoker.getOutwardList(userinfo.getToken(), userinfo.getUserid());
                        switch (platform) {
                            case appfactory_QQ:
                                swQQ.toggleSwitch(true);
                                swQQ.setClickable(true);
                                break;
                            case appfactory_WX:
                                swWeiXin.toggleSwitch(true);
                                swWeiXin.setClickable(true);
                                break;
                            case appfactory_Sina:
                            case appfactory_SINA:
                                swWeiBo.toggleSwitch(true);
                                swWeiBo.setClickable(true);
                                break;
                        }

                    }

                    @Override
                    public void fault(Object error) {
                        // A failed bind turns the platform's switch back off and shows the bind
                        // failure message.
                        switch (platform) {
                            case appfactory_QQ:
                                swQQ.toggleSwitch(false);
                                swQQ.setClickable(true);
                                break;
                            case appfactory_WX:
                                swWeiXin.toggleSwitch(false);
                                swWeiXin.setClickable(true);
                                break;
                            case appfactory_Sina:
                            case appfactory_SINA:
                                swWeiBo.toggleSwitch(false);
                                swWeiBo.setClickable(true);
                                break;
                        }
                        ToastUtil.show(SocialAccountBindingActivity.this, SocialAccountBindingActivity.this.getResources().getString(R.string.bind_fail_info));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to SocialLoginControl so that authorization flows returning
        // through an activity result can finish.
        SocialLoginControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getSocialuserInfoError() {
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void getSocialUserInfoError(SHARE_MEDIA platform, int code) {
        ToastUtil.show(this, this.getResources().getString(R.string.bind_fail_info));
        resetButton(platform);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        // Cancelling authorization is treated like a failure: a toast is shown and the switch is
        // reset.
        ToastUtil.show(this, this.getResources().getString(R.string.bind_fail_info));
        resetButton(platform);
    }

    /**
     * Puts a platform's switch back to off and clickable; platforms other than QQ, WeChat and Sina
     * leave every switch untouched.
     */
    private void resetButton(SHARE_MEDIA platform) {
        Log.d(TAG, "resetButton platform  " + platform);
        switch (platform) {
            case QQ:
                swQQ.toggleSwitch(false);
                swQQ.setClickable(true);
                break;
            case WEIXIN:
                swWeiXin.toggleSwitch(false);
                swWeiXin.setClickable(true);
                break;
            case SINA:
                swWeiBo.toggleSwitch(false);
                swWeiBo.setClickable(true);
                break;
        }
    }

    /**
     * Cached binding items keyed by platform key; deleteOutward reads the openid from here, so a
     * platform with no entry cannot be unbound.
     */
    private Map<String, OutwardListData.Item> outwardMapData = new HashMap<>();

}
