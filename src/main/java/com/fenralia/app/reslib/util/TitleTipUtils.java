package com.fenralia.app.reslib.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

public class TitleTipUtils {

    /**
     * 徽标TextView颜色设置
     *
     * @param view
     * @param bubble  徽标
     * @param content TextView内容
     * @param size    字体大小
     * @param r       圆角半径
     */
    public static CharSequence titleTipUtils(final TextView view, String bubble, String content, final float size, final int r) {
        // The text is bubble and a space, and content is appended once below.
        // For example "new" and "A" give "new A".
        SpannableStringBuilder spannableStringBuilderText = new SpannableStringBuilder(bubble + " ");
        // The badge colour is fixed, and the span is sized from the view's current text size.
        RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(view.getContext(),
                0xFFF49525, Color.WHITE ,r, (int) view.getTextSize());
        // Both spans cover only the bubble characters, from 0 to bubble.length().
        spannableStringBuilderText.setSpan(radiusBackgroundSpan,
                0, bubble.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilderText.setSpan(new AbsoluteSizeSpan((int) size),
                0, bubble.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(spannableStringBuilderText);
        spannableStringBuilder.append(content);
        view.setText(spannableStringBuilder);
        return spannableStringBuilder;
    }

}
