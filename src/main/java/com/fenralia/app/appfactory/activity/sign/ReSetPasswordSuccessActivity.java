/*
 * Shows the screen that follows a successful password reset. Its single button opens
 * LoginByPasswordActivity and closes this screen.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenralia.app.appfactory.R;

public class ReSetPasswordSuccessActivity extends BaseSignActivity implements View.OnClickListener {

    private Button btToLogin;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_reset_password_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        btToLogin = findViewById(R.id.bt_login);
        btToLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here opens the login screen, whatever the view. finish() removes this
        // screen, so Back does not return to it.
        Intent intent = new Intent(this, LoginByPasswordActivity.class);
        startActivity(intent);
        finish();
    }
}
