/*
 * Hub screen for editing the profile. The avatar row picks an image and sends its URI to
 * CropUserHeadActivity. The nickname and intro rows open UserModifyActivity with a title and the
 * current text. onResume redraws the avatar, nickname and intro from the stored UserInfo each time
 * the screen returns, so edits made elsewhere show up without a result callback.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.user.model.UserInfo;

/**
 * 编辑资料：头像（选图后到 CropUserHeadActivity 裁剪上传）、昵称和简介（到 UserModifyActivity 编辑，提交后需审核）
 */
public class NewUserProfileActivity extends BaseSignActivity {
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int CHOOSE_NATIVE_IMAGE = 1;
    private static final String TITLE_NICKNAME = "编辑昵称";
    private static final String TITLE_INTRO = "编辑简介";
    /**
     * Shown in place of the intro when the intro is empty.
     */
    private static final String INTRO_HINT = "简短的介绍自己";

    private ImageView userHead;
    private TextView nickName, intro;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_new_user_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userHead = findViewById(R.id.iv_user_head);
        nickName = findViewById(R.id.tv_nickname);
        intro = findViewById(R.id.tv_intro);
        findViewById(R.id.rl_user_head).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_NATIVE_IMAGE);
        });
        findViewById(R.id.rl_nickname).setOnClickListener(v -> modify(TITLE_NICKNAME, nickName.getText().toString()));
        findViewById(R.id.rl_intro).setOnClickListener(v -> modify(TITLE_INTRO, intro.getText().toString()));
    }

    /**
     * UserModifyActivity 提交后刷新用户信息，返回时在这里重新显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        FunKt.load(userHead, userInfo.getAvatar(), ContextCompat.getDrawable(this, R.drawable.new_user_logo_login));
        // 审核中显示提交的新内容
        nickName.setText(userInfo.isNickname_audit() && !TextUtils.isEmpty(userInfo.getNickname_edit()) ? userInfo.getNickname_edit() : userInfo.getNickname());
        // While an edit is under review, the submitted text is shown. For example, intro_audit
        // true with intro_edit "abc" shows "abc". An empty intro_edit falls back to intro, and an
        // empty intro falls back to the hint.
        String introText = userInfo.isIntro_audit() && !TextUtils.isEmpty(userInfo.getIntro_edit()) ? userInfo.getIntro_edit() : userInfo.getIntro();
        intro.setText(TextUtils.isEmpty(introText) ? INTRO_HINT : introText);
    }

    private void modify(String title, String info) {
        Intent intent = new Intent(this, UserModifyActivity.class);
        intent.putExtra("MODIFY_TITLE", title);
        intent.putExtra("INFO", info);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick usually returns no data. The null checks skip it.
        if (requestCode == CHOOSE_NATIVE_IMAGE && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropUserHeadActivity.class);
            // Passed under "data", the key CropUserHeadActivity reads the URI from.
            intent.putExtra("data", data.getData());
            startActivity(intent);
        }
    }
}
