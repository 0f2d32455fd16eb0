/*
 * A four-box code entry field. The boxes sit underneath an EditText that is transparent but full
 * size, so the EditText takes every touch and all keyboard input while the boxes only display it.
 * After each change, afterTextChanged copies the characters into the boxes. It then compares the
 * new length with lastLength to choose which listener callback to fire. getTextContent returns the
 * EditText's raw text.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码输入框：每位数字一个方格，输入由覆盖在上面的透明输入框接收
 */
public class VerificationCodeInputView extends FrameLayout {
    /**
     * This constant sets the number of boxes, the input length limit and the length that counts as
     * complete.
     */
    private static final int CODE_LENGTH = 4;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;
    private int lastLength = 0;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each box is 48dp tall, with side margins of a sixth of that. For example, at density 3
        // the height is 144px and each margin is 24px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            lp.setMargins(size / 6, 0, size / 6, 0);
            box.setLayoutParams(lp);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke(2, Color.GRAY);
            box.setBackground(bg);
            boxes[i] = box;
            boxLayout.addView(box);
        }
        addView(boxLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input longer than four characters, including pasted text, is cut off by the length
        // filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setBackgroundColor(Color.TRANSPARENT);
        // The text is transparent and the cursor is hidden, so only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // The EditText is added after the boxes, so it lies on top of them and receives the taps.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Example: the text "12" fills the boxes with "1", "2", "" and "".
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                int length = s.length();
                if (inputCompleteListener != null) {
                    // A deletion is checked first. Going from 3 to 4 characters fires
                    // inputCompleteAll, going from 4 to 3 fires deleteContent, and going from 0 to
                    // 1 fires inputComplete. A change that keeps the length at 4 fires
                    // inputCompleteAll again.
                    if (length < lastLength) {
                        inputCompleteListener.deleteContent();
                    } else if (length == CODE_LENGTH) {
                        inputCompleteListener.inputCompleteAll();
                    } else {
                        inputCompleteListener.inputComplete();
                    }
                }
                // lastLength is updated even when no listener is set, so a listener attached later
                // compares against the current length.
                lastLength = length;
            }
        });
    }

    public String getTextContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        /** 输入了一位但还没输满 */
        void inputComplete();

        /** 删除了一位 */
        void deleteContent();

        /** 全部位数已输满 */
        void inputCompleteAll();
    }
}
