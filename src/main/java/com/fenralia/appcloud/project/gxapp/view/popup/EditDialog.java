/*
 * Builds a dialog with a title, an optional text box and two buttons from the dialog_edit layout,
 * set up by setter calls after construction. setClickListener routes both buttons to an
 * OnDialogClick and passes the current text box content. Neither button closes the dialog; only
 * the close image does. setEditLength attaches a watcher that trims input past a maximum length.
 * show() opens the soft keyboard when the text box is visible.
 */
package com.fenralia.appcloud.project.gxapp.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

public class EditDialog extends Dialog {

    private Button btn_sure;
    private TextView title;
    private Button btn_cancle;
    private ImageView imag;
    private TextView view;
    private EditText edit;
    private OnDialogClick onListener;

    public EditDialog(Context context) {
        super(context, R.style.MyProgressDialog);
        setContentView(R.layout.dialog_edit);
        title = findViewById(R.id.tv_title);
        edit = findViewById(R.id.edit);
        btn_sure = findViewById(R.id.sure);
        btn_cancle = findViewById(R.id.cancle);
        imag = findViewById(R.id.miss);
        view = findViewById(R.id.view);
        imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The sure button starts in the pressed state; setOkBtnPress sets it again.
        btn_sure.setPressed(true);
    }

    /**
     * 是否显示输入框
     *
     * @param visibility true设置输入框显示
     */
    public void setEditTextVisibility(boolean visibility) {
        if (visibility) {
            edit.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
        }
    }

    /**
     * 设置确定按钮为按下状态
     */
    public void setOkBtnPress() {
        btn_sure.setPressed(true);
    }

    /**
     * 是否显示view
     *
     * @param visibility
     */
    public void setViewVisibility(boolean visibility) {
        if (visibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示右上角图片
     *
     * @param visibility
     */
    public void setImgVisibility(boolean visibility) {
        if (visibility) {
            imag.setVisibility(View.VISIBLE);
        } else {
            // Unlike the other visibility setters, this uses INVISIBLE, so the image keeps its
            // space in the layout.
            imag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置标题
     *
     * @param text
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * 设置输入的最大长度
     *
     * @param length
     */
    public void setEditLength(final int length) {
        edit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = edit.getSelectionStart();
                selectionEnd = edit.getSelectionEnd();
                // When the text is longer than length, the excess is removed just before the
                // cursor, which is where typed or pasted text ends. With length 10, typing three
                // characters at the end of a ten-character text gives 13 with the cursor at 13, so
                // excess is 3 and characters 10 to 13 are deleted.
                if (temp.length() > length) {
                    int excess = temp.length() - length;
                    if (selectionStart >= excess) {
                        s.delete(selectionStart - excess, selectionEnd);
                    } else {
                        // If the cursor sits nearer the start than the excess, for example at 1
                        // with an excess of 3, the text is cut back to its first length characters
                        // instead.
                        s.delete(length, s.length());
                    }
                    // Setting the text again and moving the cursor to the end fire the watcher
                    // once more, but the length is then within the limit, so nothing further is
                    // deleted.
                    edit.setText(s);
                    edit.setSelection(edit.getText().length());
                }
            }
        });
    }

    /**
     * 设置编辑框内容
     *
     * @param content
     */
    public void setContent(String content) {
        edit.setText(content);
        Spannable spanText = edit.getText();
        // Puts the cursor after the new content so typing continues at the end.
        Selection.setSelection(spanText, spanText.length());
    }

    /**
     * 设置输入提示
     *
     * @param hint
     */

    public void setHint(String hint) {
        edit.setHint(hint);
    }

    public void setButtonBackgroud(int ok, int cancle) {
        btn_sure.setBackgroundResource(ok);
        btn_cancle.setBackgroundResource(cancle);
    }

    public void setClickListener(String leftBtn, String rightBtn, OnDialogClick onDialogClick) {
        onListener = onDialogClick;
        // The sure button shows leftBtn and the cancel button shows rightBtn.
        btn_sure.setText(leftBtn);
        btn_cancle.setText(rightBtn);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text box makes the sure button do nothing; the second setClickListener
                // has no such check and keeps the current button texts.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    return;
                }
                // The sure button reports through OnNegativeButtonOnClick and the cancel button
                // through OnPositiveButtonOnClick.
                onListener.OnNegativeButtonOnClick(v, edit.getText().toString());
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onListener.OnPositiveButtonOnClick(v, edit.getText().toString());
            }
        });
    }

    public String getContent() {
        return edit.getText().toString();
    }

    public void setClickListener(OnDialogClick onDialogClick) {
        onListener = onDialogClick;
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListener.OnNegativeButtonOnClick(v, edit.getText().toString());
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onListener.OnPositiveButtonOnClick(v, edit.getText().toString());
            }
        });
    }

    @Override
    public void show() {
        super.show();
        /**
         * 设置焦点
         */
        if (edit.getVisibility() == View.VISIBLE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, 0);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public interface OnDialogClick {
        void OnNegativeButtonOnClick(View v, String content);
        void OnPositiveButtonOnClick(View v, String content);
    }
}
