/*
 * Shows the user agreement or the privacy policy, chosen by the int "type" extra. It sets a
 * default title for that type and places StartUserAgreementFragment for the same type in
 * frame_content.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.user.agreement.StartUserAgreementFragment;

/**
 * 启动时（同意隐私政策之前）查看用户协议（type 0）或隐私政策（type 1）
 */
public class StartUserAgreementDetailActivity extends BaseSignActivity {
    private TextView tvTitle;

    /**
     * activityClass lets a caller start this screen or another activity with the same "type"
     * extra.
     */
    public static void startActivity(Context context, int type, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_agreement_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle = findViewById(R.id.tv_title);
        // Any value other than 1, including a missing extra (default 0), gives the user agreement
        // title.
        int type = getIntent().getIntExtra("type", 0);
        // tvTitle is already assigned at this point, so the overridden setTitle also writes the
        // text there.
        setTitle(type == 1 ? "隐私政策" : "用户服务协议");
        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved,
        // instead of throwing.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, StartUserAgreementFragment.getInstance(type))
                .commitAllowingStateLoss();
    }

    /**
     * 服务器返回的协议名称替换默认标题
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        // The null check covers calls made before tvTitle is assigned. An empty title keeps the
        // text already shown.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }
}
