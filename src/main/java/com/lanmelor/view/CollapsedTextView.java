package com.lanmelor.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 自媒体动态正文：setShowText 给出的文字可收起；正文末尾的链接文字（setLinkString）可点击，
 * 点击时把 setLinkAddress 给出的地址交给 lickClickListener。直接 setText 的文字完整显示。
 */
public class CollapsedTextView extends CollapsedTextViewAppfac {

    public interface ExpandListener {
        void isExpand(boolean isExpand);
    }

    public interface LinkClickListener {
        void linkClick(View view, String link);
    }

    public ExpandListener expandListener;
    public LinkClickListener lickClickListener;

    private String linkString;
    private String linkAddress;
    private boolean collapsible;
    private boolean settingShowText;

    public CollapsedTextView(Context context) {
        super(context);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkString(String linkString) {
        this.linkString = linkString;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    /**
     * Shows new content folded.
     */
    public void setShowText(String text) {
        mIsExpanded = false;
        settingShowText = true;
        setText(text);
        settingShowText = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        collapsible = settingShowText;
        super.setText(text, type);
    }

    @Override
    protected boolean isCollapsible() {
        return collapsible;
    }

    @Override
    protected CharSequence shownText(CharSequence original, int width) {
        CharSequence shown = super.shownText(original, width);
        if (TextUtils.isEmpty(linkString) || TextUtils.isEmpty(linkAddress)) {
            return shown;
        }
        int start = shown.toString().lastIndexOf(linkString);
        if (start < 0) {
            return shown;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(shown);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (lickClickListener != null) {
                    lickClickListener.linkClick(widget, linkAddress);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getLinkTextColors().getDefaultColor());
                ds.setUnderlineText(false);
            }
        }, start, start + linkString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    protected void onExpandChanged(boolean expanded) {
        super.onExpandChanged(expanded);
        if (expandListener != null) {
            expandListener.isExpand(expanded);
        }
    }
}
