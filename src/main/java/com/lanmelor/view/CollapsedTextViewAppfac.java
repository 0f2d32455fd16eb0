package com.lanmelor.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可收起的文本：超过 mCollapsedLines 行时截断并在末尾显示“全文”，展开后末尾显示“收起”。
 * 展开状态保存在 mIsExpanded，切换时通知 showHideAllListener；mShowWidth 为上次排版的宽度，置 0 会重新排版。
 */
public class CollapsedTextViewAppfac extends AppCompatTextView {

    public interface ShowHideAllListener {
        void appfacShowHide(boolean show);
    }

    private static final String ELLIPSIS = "\u2026";
    private static final String TIP_EXPAND = "\u5168\u6587";   // 全文
    private static final String TIP_COLLAPSE = "\u6536\u8d77"; // 收起

    public ShowHideAllListener showHideAllListener;
    public int mShowWidth;
    public boolean mIsExpanded;

    // No field initialisers: TextView's constructor calls setText before they would run.
    private int mCollapsedLines;
    private int mTipsColor;
    private boolean mTipsUnclickable;
    private boolean mFormatting;
    private CharSequence mOriginalText;

    public CollapsedTextViewAppfac(Context context) {
        this(context, null);
    }

    public CollapsedTextViewAppfac(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CollapsedTextViewAppfac(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCollapsedLines = 4;
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setCollapsedLines(int collapsedLines) {
        mCollapsedLines = collapsedLines;
        relayout();
    }

    public void setTipsColor(int tipsColor) {
        mTipsColor = tipsColor;
        relayout();
    }

    public void setTipsClickable(boolean clickable) {
        mTipsUnclickable = !clickable;
        relayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mFormatting) {
            mOriginalText = text;
            mShowWidth = 0;
            requestLayout();
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0 && width != mShowWidth) {
            formatText(width);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void relayout() {
        if (mShowWidth > 0) {
            formatText(mShowWidth);
        }
    }

    /**
     * Text shown for the given width; subclasses may decorate it.
     */
    protected CharSequence shownText(CharSequence original, int width) {
        if (!isCollapsible() || makeLayout(original, width).getLineCount() <= mCollapsedLines) {
            return original;
        }
        if (mIsExpanded) {
            return new SpannableStringBuilder(original).append(' ').append(tip(TIP_COLLAPSE));
        }
        StaticLayout layout = makeLayout(original, width);
        int end = layout.getLineEnd(mCollapsedLines - 1);
        // Cuts characters from the last shown line until the ellipsis and the tip fit in it.
        while (end > 0) {
            SpannableStringBuilder candidate = new SpannableStringBuilder(original.subSequence(0, end))
                    .append(ELLIPSIS).append(tip(TIP_EXPAND));
            if (makeLayout(candidate, width).getLineCount() <= mCollapsedLines) {
                return candidate;
            }
            end--;
        }
        return original;
    }

    /**
     * Whether the current text is folded when too long.
     */
    protected boolean isCollapsible() {
        return true;
    }

    private void formatText(int width) {
        mShowWidth = width;
        CharSequence original = mOriginalText == null ? "" : mOriginalText;
        mFormatting = true;
        super.setText(shownText(original, width), BufferType.SPANNABLE);
        mFormatting = false;
    }

    protected StaticLayout makeLayout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    /**
     * Called when the tip switches the text between folded and whole.
     */
    protected void onExpandChanged(boolean expanded) {
        if (showHideAllListener != null) {
            showHideAllListener.appfacShowHide(expanded);
        }
    }

    private CharSequence tip(String text) {
        SpannableStringBuilder tip = new SpannableStringBuilder(text);
        int color = mTipsColor != 0 ? mTipsColor : getLinkTextColors().getDefaultColor();
        if (mTipsUnclickable) {
            tip.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return tip;
        }
        tip.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mIsExpanded = !mIsExpanded;
                formatText(mShowWidth);
                onExpandChanged(mIsExpanded);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tip;
    }
}
