/*
 * Shows a comment input popup built from the dialog_comment layout on top of the BasePopupWindow
 * library. Pressing Enter in the text box hands non-empty text to the CommentCallBack and hides
 * the soft keyboard. Tapping the rl_comment area hides the keyboard and dismisses the popup. The
 * constructor has to store the context and callback before calling init(), because init() uses the
 * context to get the input method service and its listeners call the callback.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.fenralia.app.newsmodule.R;

import razerdp.basepopup.BasePopupWindow;

public class CommentDialog extends BasePopupWindow {

    private EditText edt_comment_push;
    private RelativeLayout rl_comment;
    private Context context;

    private CommentCallBack callBack;

    public CommentDialog(Context context, CommentCallBack callBack) {
        super(context);
        this.context = context;
       this.callBack=callBack;
        init();
    }

    public interface CommentCallBack {
        void comment(String comment);
    }

    @Override
    public View getClickToDismissView() {
        // No view is given as the click-to-dismiss area, so dismissal is left to the rl_comment
        // click listener set in init().
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.dialog_comment);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    private void init() {
        edt_comment_push = (EditText) findViewById(R.id.edt_comment_push);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        final InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        edt_comment_push.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN makes one Enter press submit once, not a second time when
                // the key is released.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String getS = edt_comment_push.getText().toString();
                    if (TextUtils.isEmpty(getS)) {
                        // Returning false for empty text leaves the key unconsumed, so nothing is
                        // sent and the popup stays open.
                        return false;
                    }
                    callBack.comment(getS);
                    // Sending does not dismiss the popup; only the rl_comment tap does.
                    imm.hideSoftInputFromWindow(edt_comment_push.getWindowToken(), 0); //强制隐藏键盘
                    return true;
                }
                return false;
            }
        });
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(edt_comment_push.getWindowToken(), 0); //强制隐藏键盘
                dismiss();
            }
        });
    }
}
