/*
 * Edits the nickname. It prefills the stored name and shows a sensitive-word notice when the
 * intent asks for it. Save sends the trimmed name with a "put" request. On success the name is
 * written to the stored UserInfo, a refresh is started and the screen closes. Failures show the
 * server's description or a default message, and finish releases the request helper.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.utils.ModifyNickNameDate;
import com.fenralia.app.appfactory.utils.UserInfoUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.view.SimpleDialog;
import com.fenralia.app.user.model.UserInfo;

import org.json.JSONObject;

/**
 * 修改昵称；"hasSensitiveWords" 为 true 时（登录或刷新用户信息发现昵称含敏感词）提示用户修改
 */
public class ModifyNickNameActivity extends BaseSignActivity implements DataInvokeCallBack<BaseMessageReciver> {
    private EditText etNickName;
    private TextView tvSave;
    private SimpleDialog progressDialog;
    private ModifyNickNameDate modifyNickNameDate;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new SimpleDialog(this);
        modifyNickNameDate = new ModifyNickNameDate(this);
        etNickName = findViewById(R.id.et_nickname);
        etNickName.setText(UserInfo.getUserInfo(this).getNickname());
        // Without the extra the default is false, so the notice stays hidden.
        findViewById(R.id.tv_sensitive_notice).setVisibility(getIntent().getBooleanExtra("hasSensitiveWords", false) ? View.VISIBLE : View.GONE);
        // An alias for the base class's topRightText, so disabling tvSave disables that same view.
        tvSave = topRightText;
        tvSave.setText(R.string.save);
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setOnClickListener(v -> save());
    }

    private void save() {
        String nickName = etNickName.getText().toString().trim();
        // Whitespace-only input such as "   " trims to empty and is rejected before any request.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show(this, R.string.nickname_empty);
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Disabled until success or fault, which prevents duplicate saves.
        tvSave.setClickable(false);
        progressDialog.show();
        modifyNickNameDate.modifynickname(userInfo.getUserid(), "put", nickName, userInfo.getToken(), this);
    }

    @Override
    public void success(BaseMessageReciver result) {
        progressDialog.dismiss();
        tvSave.setClickable(true);
        if (result.state) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // The field is read and trimmed again the same way as in save, and that value is
            // written to the stored user info.
            userInfo.setNickname(etNickName.getText().toString().trim());
            userInfo.saveUserInfo(this);
            // The new name is saved locally first, then a refresh of the user info is started.
            UserInfoUtils.INSTANCE.refreshUserInfo(this);
            Utility.showToast(this, R.string.modify_success);
            finish();
        } else {
            String msg = getString(R.string.modify_faield);
            // Uses error.description from the response when present, otherwise the default failure
            // text.
            JSONObject error = result.orginData.optJSONObject("error");
            if (error != null) {
                msg = error.optString("description", msg);
            }
            Utility.showToast(this, msg);
        }
    }

    @Override
    public void fault(Object o) {
        progressDialog.dismiss();
        tvSave.setClickable(true);
        ToastUtil.show(this, R.string.modify_faield);
    }

    @Override
    public void finish() {
        if (modifyNickNameDate != null) {
            modifyNickNameDate.destory();
        }
        super.finish();
    }
}
