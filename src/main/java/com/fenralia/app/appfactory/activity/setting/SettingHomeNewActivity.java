/*
 * Runs the app's settings screen: it looks up and wires every row, mirrors two switches against
 * stored or system state, and routes all row taps through one click handler. initViewChild runs
 * from onCreate and again from every onResume, so views, listeners and the cache-size figure are
 * refreshed each time the screen returns to the front. Cache work goes through
 * BufferCacheActionTask. In one mode it only measures the Glide photo cache folder. In the other
 * it first clears web and disk caches, then measures, and onPostExecute writes the result in MB to
 * setting_cache. The push switch follows the system notification permission, and toggling it only
 * opens a dialog that leads to system settings.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.ChooseProblemActivity;
import com.fenralia.app.appfactory.activity.sign.NewUserProfileActivity;
import com.fenralia.app.appfactory.activity.sign.UserAgreementDetailActivity;
import com.fenralia.app.appfactory.activity.sign.UserProfileNewActivity;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.view.Switchview;
import com.fenralia.app.assembly.clickutils.NoDoubleClickUtils;
import com.fenralia.app.assembly.util.DataCleanManager;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.nav2.ToolBarIconUtilsKt;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.sdk.model.sdk_activity.SDKUserTransfer;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.appcloud.project.gxapp.model.utils.ActivityGroupUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SettingHomeNewActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
    private TextView backHome;

    LinearLayout viewBar;

    private RelativeLayout amount_set;

    private RelativeLayout tvLogoutAccount;

    private RelativeLayout ziliao_set;

    Switchview autoplay_switch, push_switch;

    protected View suggesstionLayout;

    protected View clearCacheLayout;

    protected View appUpdateLayout;
    protected View declareLayout;
    protected View aboutUpLayout;
    protected View imgTxtNewsDetailFont, language_choose;

    protected TextView setting_cache;
    protected PopupWindow popWindow;
    AppConfig appConfig;
    protected ImgTxtNewsFontControl imgTxtNewsFontControl;
    protected TextView currentFontSize;

    TextView exitAccount;
    protected TextView statement_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity group is cleared before this screen is added; reversing the two calls would
        // clear this activity out of the group again.
        ActivityGroupUtils.clear();
        ActivityGroupUtils.addActivity(this);
        StatusBarUtil.setLightMode(this);
        initViewChild();

        // Must run after initViewChild, because backHome is only assigned there.
        backHome.setText("设置");
    }

    /**
     * Runs on first show from both onCreate and onResume, so on each pass it reassigns every
     * field, re-registers the same listeners and starts another cache-size task.
     */
    protected void initViewChild() {
        appConfig = new AppConfig(this);
        viewBar = findViewById(R.id.view_bar);
        backHome = findViewById(R.id.back_home);


        exitAccount = findViewById(R.id.exitAccount);


        tvLogoutAccount = findViewById(R.id.clearAccount);
        tvLogoutAccount.setOnClickListener(this);


        // The cast assumes the bar sits in a LinearLayout. The top margin is half the status bar
        // height with integer division, so 75 px gives 37 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBar.getLayoutParams();

        int top = StatusBarUtil.getStatusBarHeight(this) / 2;
        layoutParams.setMargins(0, top, 0, 0);
        viewBar.setLayoutParams(layoutParams);

        // The exit row is shown only for a logged-in user, but the listener below is attached in
        // both cases.
        if (UserInfo.isLogin(this)) {
            exitAccount.setVisibility(View.VISIBLE);
            exitAccount.setOnClickListener(this);
        } else {
            exitAccount.setVisibility(View.GONE);
        }

        exitAccount.setOnClickListener(this);


        amount_set = findViewById(R.id.amount_set);
        ziliao_set = findViewById(R.id.ziliao_set);
        statement_name = findViewById(R.id.statement_name);


        suggesstionLayout = findViewById(R.id.suggesstionLayout);
        clearCacheLayout = findViewById(R.id.clearCacheLayout);
        appUpdateLayout = findViewById(R.id.appUpdateLayout);
        declareLayout = findViewById(R.id.declareLayout);
        aboutUpLayout = findViewById(R.id.aboutUpLayout);
        setting_cache = findViewById(R.id.setting_cache);

        autoplay_switch = findViewById(R.id.autoplay_switch);
        autoplay_switch.setColor(ContextCompat.getColor(this, R.color.style_blue), Color.WHITE);

        push_switch = findViewById(R.id.push_switch);
        push_switch.setColor(ContextCompat.getColor(this, R.color.style_blue), Color.WHITE);
        push_switch = findViewById(R.id.push_switch);
        push_switch.setColor(ContextCompat.getColor(this, R.color.style_blue), Color.WHITE);

        imgTxtNewsDetailFont = Utility.findViewById(mRootView, R.id.imgTxtNewsDetailFont);
        currentFontSize = (TextView) Utility.findViewById(mRootView, R.id.currentFontSize);
        language_choose = Utility.findViewById(mRootView, R.id.language_choose);
        imgTxtNewsFontControl = new ImgTxtNewsFontControl(this);
        AppConfig appConfig = new AppConfig(this);

        // Neither branch changes the switch directly. A dialog either sends the user to system
        // settings or flips the switch back, and checkPush later resyncs it with the real
        // permission.
        push_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview view) {
                showOpenPushDialog();
            }

            @Override
            public void toggleToOff(Switchview view) {
                showClosePushDialog();
            }
        });

        // With no stored value, auto-play defaults to on.
        boolean mode = MMKV.defaultMMKV().getBoolean("AUTO_PLAY", true);
        autoplay_switch.toggleSwitch(mode);

        autoplay_switch.setOnStateChangedListener(new Switchview.OnStateChangedListener() {
            @Override
            public void toggleToOn(Switchview view) {
                // AUTO_PLAY holds the choice, while SET_AUTO_PLAY is written true in both branches
                // to record that the user has set it explicitly.
                MMKV.defaultMMKV().putBoolean("AUTO_PLAY", true);
                MMKV.defaultMMKV().putBoolean("SET_AUTO_PLAY", true);
                autoplay_switch.toggleSwitch(true);
            }

            @Override
            public void toggleToOff(Switchview view) {
                MMKV.defaultMMKV().putBoolean("AUTO_PLAY", false);
                MMKV.defaultMMKV().putBoolean("SET_AUTO_PLAY", true);
                autoplay_switch.toggleSwitch(false);
            }
        });


        // This task has isClearFlag false, so it only measures the cache and fills the size label.
        // Each run gets its own new cached thread pool.
        BufferCacheActionTask bufferCacheActionTask = new BufferCacheActionTask();
        bufferCacheActionTask.executeOnExecutor(Executors.newCachedThreadPool());

        backHome.setOnClickListener(this);
        amount_set.setOnClickListener(this);
        ziliao_set.setOnClickListener(this);
        suggesstionLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);
        declareLayout.setOnClickListener(this);
        aboutUpLayout.setOnClickListener(this);
        imgTxtNewsDetailFont.setOnClickListener(this);

        //语言切换
        language_choose.setOnClickListener(this);
        // The language row is shown only when this string resource is exactly "1".
        if ("1".equals(getResources().getString(R.string.is_bird_language))) {
            language_choose.setVisibility(View.VISIBLE);
        } else {
            language_choose.setVisibility(View.GONE);
        }

        // The statement label keeps its layout text unless the server config supplies a non-empty
        // name.
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name)) {
            statement_name.setText(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.statement_name);
        }


        View userAgreeMent = findViewById(R.id.re_user_agreement_layout);
        userAgreeMent.setOnClickListener(this);
        TextView tvUserAgreement = findViewById(R.id.tv_user_agreement);

        View privacyPolicy = findViewById(R.id.re_privacy_policy_layout);
        privacyPolicy.setOnClickListener(this);
    }

    /**
     * Builds a focusable popup centred on the root view. Its notice text is dialog_notice_1, the
     * app name and dialog_notice_2 joined with single spaces. The sure button dismisses it through
     * the popWindow field, which is assigned later in this method but before any tap can happen.
     */
    protected void iniDialog() {
        View popupWindow_view = View.inflate(this, R.layout.dialog_layout, null);
        TextView sureButtonView = (TextView) popupWindow_view.findViewById(R.id.sureButton);
        TextView dialogNoticeView = (TextView) popupWindow_view.findViewById(R.id.dialog_notice);


        Resources resources = getResources();
        String content = resources.getString(R.string.dialog_notice_1) + " " + resources.getString(R.string.app_name) + " " + resources.getString(R.string.dialog_notice_2);
        dialogNoticeView.setText(content);
        sureButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        //弹出框布局，宽高
        popWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popWindow.setTouchable(true);
        popWindow.setAnimationStyle(R.anim.anim_pop_dialog);
        // A transparent background so only the inflated layout's own background is visible.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting_home_new;
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Taps that come too close together are dropped before any branch runs.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // One Intent is shared by the branches; only those that call setClass use it.
        Intent intent = new Intent();
        if (view.getId() == R.id.amount_set) {
            if (UserInfo.isLogin(this)) {
                intent.setClass(this, UserProfileNewActivity.class);
                startActivity(intent);
            } else {
                LoginUtils.invokeLogin(this);
            }

        } else if (view.getId() == R.id.ziliao_set) {
            if (UserInfo.isLogin(this)) {
                intent.setClass(this, NewUserProfileActivity.class);
                startActivity(intent);
            } else {
                LoginUtils.invokeLogin(this);
            }

        } else if (view.getId() == R.id.aboutUpLayout) {
            intent.setClass(this, AboutUsActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.declareLayout) {
            intent.setClass(this, DeclareActivity.class);
            // the web page reads its article from "data" (none here: the statement is fetched by the page)
            intent.putExtra("data", new com.fenralia.app.model.news.ArticleItem());
            startActivity(intent);
        } else if (view.getId() == R.id.clearCacheLayout) {
            clearBufferHandle();
        } else if (view.getId() == R.id.suggesstionLayout) {
            // When the server config sets feedbackLogin, feedback needs a logged-in user;
            // otherwise the problem chooser opens directly.
            if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.feedbackLogin){
                if (UserInfo.isLogin(this)){
                    intent.setClass(this, ChooseProblemActivity.class);
                    startActivity(intent);
                }else{
                    LoginUtils.invokeLogin(this);
                }
            }else{
                intent.setClass(this, ChooseProblemActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.appUpdateLayout) {
            // 无操作
        } else if (view.getId() == R.id.imgTxtNewsDetailFont) {
            intent.setClass(this, FontSizeSettingActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.language_choose) {
            intent.setClass(this, LanguageChooseActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.re_user_agreement_layout) {
            //用户协议
            UserAgreementDetailActivity.startActivity(this, 0, UserAgreementDetailActivity.class);
        } else if (view.getId() == R.id.re_privacy_policy_layout) {
            //隐私政策
            UserAgreementDetailActivity.startActivity(this, 1, UserAgreementDetailActivity.class);
        } else if (view == exitAccount) {
            // 退出账号
            AppFacLiveModule.loginOutReLogin(UserInfo.getUserInfo(this), false);
            // The live module above received the user info read before this sign-out call, so it
            // is handed the account that is being logged out.
            UserInfo.loginOut(this);
            ToolBarIconUtilsKt.noLoginUI();
            SDKUserTransfer.mofunLoginOut();
            // Other parts of the app are told of the logout twice: by a broadcast carrying an
            // empty UserInfo and by a LoginEvent on the default EventBus. The screen then closes.
            LoginBroadcast.sendLoginStatusBorad(new UserInfo(), this, true);
            EventBus.getDefault().post(new LoginEvent());
            finish();
        } else if (view == tvLogoutAccount) {// 注销
            // Type 2 opens the account-cancellation page, and types 0 and 1 above open the user
            // agreement and privacy policy. Settings closes behind it.
            UserAgreementDetailActivity.startActivity(this, 2, UserAgreementDetailActivity.class);
            finish();
        } else if (view.getId() == R.id.back_home) {
            finish();
        }
    }


    private void dev() {
        Toast.makeText(this, "功能开发中", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-initialising first ensures currentFontSize and push_switch are assigned before the
        // two calls below use them.
        initViewChild();
        setCurrentFontSize();
        checkPush();
    }

    protected void setCurrentFontSize() {
        // Reads the stored web-view font type and shows its label, so a change made in
        // FontSizeSettingActivity appears on return through onResume.
        ImgTxtNewsFontControl.TYPE webViewFont = imgTxtNewsFontControl.getWebViewFont(this, false);
        String webViewFontLabel = imgTxtNewsFontControl.getWebViewFontLabel(webViewFont, this);
        currentFontSize.setText(webViewFontLabel);
    }

    /**
     * The confirmation cannot be dismissed by back or an outside tap. Only the positive button
     * starts a clearing task; cancel does nothing.
     */
    private void clearBufferHandle() {
        AlertDialog.Builder delCache = new AlertDialog.Builder(this);
        delCache.setTitle(getResources().getString(R.string.setting_huancun_dlg));
        delCache.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BufferCacheActionTask bufferCacheActionTask = new BufferCacheActionTask();
                bufferCacheActionTask.isClearFlag = true;
                bufferCacheActionTask.executeOnExecutor(Executors.newCachedThreadPool());
            }
        }).setNegativeButton(R.string.cancel, null);
        delCache.setCancelable(false);
        delCache.create().show();
    }

    /**
     * Has two modes chosen by isClearFlag, which must be set before execution because onPreExecute
     * and doInBackground both read it. The result is the cache size in MB.
     */
    class BufferCacheActionTask extends AsyncTask<Void, Void, Double> {

        SimpleDialog dialog;
        boolean isClearFlag = false;

        @Override
        protected void onPreExecute() {
            if (isClearFlag) {
                // The WebView work and the progress dialog run here because onPreExecute runs on
                // the main thread, which WebView and dialogs require.
                looperClearWebView();
                dialog = new SimpleDialog(SettingHomeNewActivity.this);
                dialog.setCancelable(false);
                dialog.updateText(R.string.clearcachetips);
                dialog.show();
            }

        }

        @Override
        protected Double doInBackground(Void... voids) {
            // Both modes measure the same Glide photo cache folder, so after clearing the figure
            // reflects whatever remains in it.
            File file = Glide.getPhotoCacheDir(SettingHomeNewActivity.this);
            if (isClearFlag) {
                Glide.get(SettingHomeNewActivity.this).clearDiskCache();
                // Any failure while deleting is only printed. The size is still measured
                // afterwards, so the label updates either way.
                try {
                    FileUtil.delDirectory(FileUtil.CACHE);
                    FileUtil.createDirectory(FileUtil.CACHE);
                    // These database names are removed from the app's database folder; a name that
                    // does not exist is simply skipped by deleteDatabase.
                    SettingHomeNewActivity.this.deleteDatabase("webview.db");
                    SettingHomeNewActivity.this.deleteDatabase("webviewCache.db");
                    SettingHomeNewActivity.this.deleteDatabase("webviewCookiesChromium.db");
                    SettingHomeNewActivity.this.deleteDatabase("webviewCookiesChromiumPrivate.db");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            try {
                // 图片缓存目录大小，单位 MB
                double d = (double) DataCleanManager.getFolderSize(file) * 1.0d / 1024 / 1024;
                return d;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only if measuring failed, so the label then shows 0MB.
            return 0D;
        }


        protected void looperClearWebView() {

            //清除WebView缓存、cookie、历史和表单数据
            WebView webView = new WebView(SettingHomeNewActivity.this);
            webView.clearCache(true /*包括磁盘*/);
            webView.clearHistory();
            webView.clearFormData();
            WebBrowserCookie.clearCookie(SettingHomeNewActivity.this);
        }


        @Override
        protected void onPostExecute(Double aVoid) {
            super.onPostExecute(aVoid);
            // dialog is set only in clearing mode, so the completion toast appears only after a
            // clear and never after a plain measurement.
            if (dialog != null) {
                dialog.dismiss();
                ToastUtil.show(SettingHomeNewActivity.this, R.string.clearcachecomplete);
            }

            // Shows up to two decimals and drops trailing zeros: 5.0 becomes "5MB", 3.14159
            // becomes "3.14MB", 0 becomes "0MB".
            DecimalFormat fnum = new DecimalFormat("0.##");
            String num = fnum.format(aVoid);
            setting_cache.setText(num + "MB");

        }
    }

    /**
     * Called from onResume, so returning from system notification settings moves the switch to the
     * permission actually granted.
     */
    protected void checkPush() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            push_switch.toggleSwitch(true);
        } else {
            push_switch.toggleSwitch(false);
        }
    }

    /**
     * Confirming opens the system notification settings without changing the switch. Declining
     * puts the switch back to off, because the permission was not granted.
     */
    protected void showOpenPushDialog() {
        Utility.showMessage(this,
                getResources().getString(R.string.open_push_permission_title),
                getResources().getString(R.string.open_push_permission_msg),
                getString(R.string.open_push_ok),
                getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Utility.jumpNotificationSetting(SettingHomeNewActivity.this);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        push_switch.toggleSwitch(false);
                    }
                }, false);
    }

    /**
     * Mirrors the open dialog. Declining puts the switch back to on, because notifications stay
     * enabled.
     */
    protected void showClosePushDialog() {
        Utility.showMessage(this,
                getResources().getString(R.string.open_push_permission_title),
                getResources().getString(R.string.close_push_permission_msg),
                getString(R.string.open_push_ok),
                getString(R.string.open_push_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Utility.jumpNotificationSetting(SettingHomeNewActivity.this);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        push_switch.toggleSwitch(true);
                    }
                }, false);
    }
}
