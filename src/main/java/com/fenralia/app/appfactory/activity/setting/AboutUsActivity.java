/*
 * Builds the about screen. It tints the update button with the server-configured main colour,
 * loads the app slogan asynchronously, shows the installed version name, and offers a hidden
 * developer mode. Six taps on the app image, each within 400 ms of the one before, set the static
 * SignInterceptor.devMod and reveal a copyable block of device and push registration identifiers.
 * The activity is itself the Runnable posted to reset the tap counter, so count, the click
 * listener and run() share state on the main thread.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.jgpush.IUmPushSdk;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.EffButton;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;
import com.alveto.appfactnet.interceptor.SignInterceptor;

import org.json.JSONObject;

/**
 * 关于我们
 **/
public class AboutUsActivity extends BaseBackActivity4NoDetail implements Runnable {
    TextView appIntroduce, //简介
            app_version;
    EffButton checkUpdate; // 检查更新按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitileBar.setBackgroundColor(Color.WHITE);
        StatusBarUtil.setLightMode(this);
        appIntroduce = Utility.findViewById(mRootView, R.id.appIntroduce);
        app_version = Utility.findViewById(mRootView, R.id.app_version);
        checkUpdate = Utility.findViewById(mRootView, R.id.checkUpdate);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        checkUpdate.setTint(mainColor, mainColor);
        setTitle(R.string.aboutus);

        // The slogan is set only when the response state is true and it has a "data" object. A
        // missing "slogan" key sets the text to "", while a failure or false state leaves the view
        // untouched.
        DataInvokeUtil.getAppIntroduce(new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Success(BaseMessageReciver data) {
                if (data.state) {
                    JSONObject obj = data.orginData.optJSONObject("data");
                    if (obj != null) {
                        String str = obj.optString("slogan", "");
                        appIntroduce.setText(str);
                    }
                }
            }

            @Override
            public void Failure(Object data) {

            }

            @Override
            public void otherData(String data) {

            }
        }, new BaseMessageReciver());
        // 获取 app 版本号
        String packageName = getPackageName();
        PackageInfo packageInfo ;
        try {
            // Flag 0 asks for no extra package details. Only versionName is read and shown with a
            // leading "V". If the lookup fails, the version view keeps its laid-out text.
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            app_version.setText("V"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        View appImage = findViewById(R.id.appImage);
        // 快速连续点击图标进入小编模式
        appImage.setOnClickListener(v -> {
            // Once dev mode is on, further taps are ignored and count stops growing.
            if (SignInterceptor.devMod)
                return;
            // Cancelling the pending reset before counting lets each tap extend the 400 ms window.
            // A pause longer than that lets run() clear count.
            appImage.removeCallbacks(AboutUsActivity.this);
            count++;
            // For example, taps at 0, 300, 600, 900, 1200 and 1500 ms reach count 6 and turn on
            // dev mode. A 500 ms gap anywhere resets count to 0 before the next tap.
            int needCount = 6;
            if (count >= needCount) {
                // devMod is static, so it stays set for the rest of the process and is checked
                // again in onCreate below.
                SignInterceptor.devMod = true;
                setDevInfo();
                Toast.makeText(AboutUsActivity.this, "已进入小编模式，下次启动app自动关闭", Toast.LENGTH_SHORT).show();
            }
            appImage.postDelayed(AboutUsActivity.this, 400);
        });
        // Coming back to this screen while dev mode is on shows the identifiers at once, with no
        // tapping.
        if (SignInterceptor.devMod) {
            setDevInfo();
        }
    }

    int count = 0;

    /**
     * Each identifier is fetched in its own try block, so a failure leaves only its label with no
     * value while the other lines are still added.
     */
    private void setDevInfo() {
        TextView devInfo = findViewById(R.id.devInfo);
        devInfo.setVisibility(View.VISIBLE);

        StringBuffer buffer = new StringBuffer();
        buffer.append("device_id：");
        try {
            buffer.append(DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server().device_flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        buffer.append("\n");

        buffer.append("jDevice_id：");

        try {
            buffer.append(JPushInterface.getRegistrationID(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        buffer.append("\n");
        buffer.append("uDevice_id：");

        try {
            // The push service is looked up through ARouter. When navigation returns null, the
            // label is left without a value.
            IUmPushSdk umPusher = ARouter.getInstance().navigation(IUmPushSdk.class);
            if (umPusher != null)
                buffer.append(umPusher.getRegistrationId(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        devInfo.setText(buffer);
        // Tapping the block passes the whole text, labels included, to Utility.copyText.
        devInfo.setOnClickListener(v -> {
            Utility.copyText(devInfo.getText().toString(), AboutUsActivity.this);
            Toast.makeText(AboutUsActivity.this, "内容已复制到剪切板", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Posted by the image click listener, this runs 400 ms after the last tap and resets the
     * counter.
     */
    @Override
    public void run() {
        count = 0;
    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getContent_show_top_color() {
        return "#333333";
    }

    /**
     * Matches the white title bar set in onCreate, where StatusBarUtil.setLightMode switches the
     * status bar icons to dark.
     */
    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }
}
