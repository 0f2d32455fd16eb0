// Stand-in for CollapsedTextView (com.zly.widget, not served): a TextView that shows long text cut to
// a few lines with an "expand" tip at the end; tapping the tip shows all of it with a "collapse" tip.
package com.zly.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class CollapsedTextView extends TextView {
    /**
     * The collapsed line count is fixed at four here. The library lets it be set through an XML
     * attribute or in code.
     */
    private static final int COLLAPSED_LINES = 4;
    private static final String ELLIPSIS = "\u2026";
    private static final String TIP_EXPAND = "\u5c55\u5f00";   // 展开
    private static final String TIP_COLLAPSE = "\u6536\u8d77"; // 收起

    // no field initialisers: TextView's constructor calls setText before they would run
    private CharSequence mFullText;
    private boolean mExpanded;
    private boolean mUpdating;
    private int mTipsColor;
    private int mLayoutWidth;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs reach only TextView. Unlike the library, this stub reads no XML attributes for
        // the tip texts, tip colour or line count, and tip colour can only come from setTipsColor.
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setTipsColor(int tipsColor) {
        mTipsColor = tipsColor;
        if (mLayoutWidth > 0) {
            applyText(mLayoutWidth);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mUpdating) {
            mFullText = text;
            mExpanded = false;
            mLayoutWidth = 0;
            requestLayout();
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0 && width != mLayoutWidth) {
            applyText(width);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyText(int width) {
        mLayoutWidth = width;
        CharSequence full = mFullText == null ? "" : mFullText;
        CharSequence shown = full;
        StaticLayout layout = makeLayout(full, width);
        if (layout.getLineCount() > COLLAPSED_LINES) {
            if (mExpanded) {
                shown = new SpannableStringBuilder(full).append(' ').append(tip(TIP_COLLAPSE));
            } else {
                int end = layout.getLineEnd(COLLAPSED_LINES - 1);
                while (end > 0) {
                    int cut = end;
                    while (cut > 0 && Character.isWhitespace(full.charAt(cut - 1))) {
                        cut--;
                    }
                    SpannableStringBuilder candidate = new SpannableStringBuilder(full.subSequence(0, cut))
                            .append(ELLIPSIS).append(tip(TIP_EXPAND));
                    if (makeLayout(candidate, width).getLineCount() <= COLLAPSED_LINES) {
                        shown = candidate;
                        break;
                    }
                    end = cut - 1;
                }
            }
        }
        mUpdating = true;
        super.setText(shown, BufferType.SPANNABLE);
        mUpdating = false;
    }

    private StaticLayout makeLayout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private CharSequence tip(String text) {
        SpannableString tip = new SpannableString(text);
        tip.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mExpanded = !mExpanded;
                applyText(mLayoutWidth);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(mTipsColor != 0 ? mTipsColor : getLinkTextColors().getDefaultColor());
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tip;
    }
}
