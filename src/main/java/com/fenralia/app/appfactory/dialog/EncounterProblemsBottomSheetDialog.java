/*
 * A bottom sheet offering three choices when signing in goes wrong: open FindPasswordActivity,
 * open ComplainActivity, or close. initView binds all three rows to the dialog itself as the click
 * listener, and onClick starts the chosen activity from the constructor's context and then
 * dismisses the sheet in every case.
 */
package com.fenralia.app.appfactory.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.ComplainActivity;
import com.fenralia.app.appfactory.activity.sign.FindPasswordActivity;

/*
 * 遇到问题底部弹窗
 * */
public class EncounterProblemsBottomSheetDialog extends BottomSheetDialog implements View.OnClickListener {

    private TextView tvForgetPassword;
    private TextView tvManualAppeal;
    private TextView tvClose;
    /**
     * Kept from the constructor because the activities are started with this context rather than
     * with the sheet's own.
     */
    private Context mContext;

    public EncounterProblemsBottomSheetDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public EncounterProblemsBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected EncounterProblemsBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_dialog_encounter_problems);

        // The views exist only after setContentView, so the listeners are attached here.
        initView();
    }

    private void initView() {
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        tvForgetPassword.setOnClickListener(this);
        tvManualAppeal = findViewById(R.id.tv_manual_appeal);
        tvManualAppeal.setOnClickListener(this);
        tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
    }

    /**
     * Every click ends in dismiss; the close row has an empty branch, so it only dismisses, and
     * any other id also just dismisses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_forget_password) {
            Intent forgetPasswordIntent = new Intent(mContext, FindPasswordActivity.class);
            mContext.startActivity(forgetPasswordIntent);
        } else if (id == R.id.tv_manual_appeal) {
            Intent complainIntent = new Intent(mContext, ComplainActivity.class);
            mContext.startActivity(complainIntent);
        } else if (id == R.id.tv_close) {
        }
        this.dismiss();
    }
}
