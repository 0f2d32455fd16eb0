/*
 * Non-cancelable dialog that shows an invitation code. The constructor inflates the layout and
 * binds the close icon. setData must be called before the user interacts with the dialog, because
 * both click handlers use the activity it stores. Closing ends the host activity with RESULT_OK,
 * routes on through ConcernUtil and, when an AmbushDetail was given, opens InteractActivity with
 * it. Long-pressing the code copies it to the clipboard.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.albumsh.InteractActivity;
import com.fenralia.app.appfactory.utils.ConcernUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.interactsdk.model.AmbushDetail;
import com.fenralia.app.user.net.AppfacUserSDK;

public class InviteDialog extends Dialog implements View.OnClickListener, View.OnLongClickListener {

    private ImageView close;
    private TextView code;
    private Activity activity;
    AmbushDetail ambushDetail;

    public InviteDialog(@NonNull Context context) {
        this(context, 0);

    }

    public InviteDialog(@NonNull Context context, int themeResId) {
        // The themeResId argument is not used; the dialog always takes ProgressDialogStyle.
        super(context, R.style.ProgressDialogStyle);
        setDialogStyle(context);
        setCancelable(false);
    }

    /**
     * Also attaches the long-press handler to the code text, so copying works only after this
     * call.
     */
    public void setData(Activity activity, String codeStr,AmbushDetail ambushDetail) {
        this.activity = activity;
        code.setText(codeStr);
        code.setOnLongClickListener(this);
        this.ambushDetail = ambushDetail;
    }



    protected void setDialogStyle(Context context) {
        setContentView(R.layout.invite_dialog_layout);
        setCanceledOnTouchOutside(false);
        close = (ImageView) findViewById(R.id.inviteClose);
        code=(TextView) findViewById(R.id.inviteCode);
        close.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed and the host is finished first. InteractActivity is then started
        // from the application context with FLAG_ACTIVITY_NEW_TASK, because the host activity is
        // already finishing.
        cancel();
        activity.setResult(activity.RESULT_OK);
        ConcernUtil.judgeSubPanelOrFollowActivity(activity);
        activity.finish();

        if (ambushDetail != null){
            Intent intent = new Intent();
            intent.setClass(AppfacUserSDK.application, InteractActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("data",ambushDetail);
            AppfacUserSDK.application.startActivity(intent);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText(null, code.getText().toString());

        // 传入clipdata对象.
        cmb.setPrimaryClip(clipData);
        if (cmb.hasPrimaryClip()) {
            String s = cmb.getPrimaryClip().getItemAt(0).getText()+"";

        }
        Utility.showToast(activity,activity.getString(R.string.inviteCodeCopy));
        // Returning false leaves the long press unconsumed, so other handlers on the view still
        // receive it.
        return false;
    }
}
