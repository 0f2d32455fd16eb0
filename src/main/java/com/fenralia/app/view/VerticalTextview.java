/*
 * TextSwitcher that shows one string of a list at a time. Once auto scroll starts, it moves to the
 * next string every stillTime milliseconds through a main-thread Handler loop and wraps to the
 * first after the last. setTextList resets to the first text, setText styles the two TextViews the
 * switcher holds, and setAnimTime installs a slide-up transition. currentId tracks the text on
 * screen and is the index a tap reports.
 */
package com.fenralia.app.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of text that scrolls up to the next of its texts every few seconds (the hot search
 * words in the tool bar). Texts may be HTML; a tap reports the index of the text shown.
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * This flag is read at each switch, so set it before setTextList if the first text should also
     * be parsed as HTML.
     */
    public boolean isSetHtml = false;

    private final List<String> textList = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float textSize = 14;
    private int padding = 0;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    private long animTime = 300;
    /**
     * Index of the text on screen, or -1 while the list is empty; the click handler ignores -1.
     */
    private int currentId = -1;
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || textList.isEmpty()) return;
            // The index wraps around the list, so with three texts it runs 0, 1, 2, 0. The check
            // above ends the loop once scrolling stops or the list is emptied, and the repost
            // below keeps the loop going otherwise.
            currentId = (currentId + 1) % textList.size();
            show(textList.get(currentId));
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The size (sp), vertical padding (px) and colour of the text. */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // setFactory creates two TextViews through makeView, and the child check stops a repeated
        // call from adding views beyond the two a ViewSwitcher holds.
        if (getChildCount() == 0) setFactory(this);
        // This restyles views that already exist, since makeView styles a view only when it
        // creates it.
        for (int i = 0; i < getChildCount(); i++) style((TextView) getChildAt(i));
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
        // The incoming text slides up from one own height below into place, and the outgoing text
        // slides from its place to one height above; both last animTime. Until this method runs,
        // no switch animation is set here.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(animTime);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(animTime);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) textList.addAll(list);
        // The new list shows its first text at once but leaves the timer alone, so a running
        // scroll goes on from index 0.
        currentId = -1;
        if (getChildCount() == 0) setFactory(this);
        if (!textList.isEmpty()) {
            currentId = 0;
            show(textList.get(0));
        }
    }

    public List<String> getTextList() {
        return textList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against -1 and against an index past the end of the list.
                if (itemClickListener != null && currentId >= 0 && currentId < textList.size()) {
                    itemClickListener.onItemClick(currentId);
                }
            }
        });
    }

    public void startAutoScroll() {
        scrolling = true;
        // Removing the pending post first means repeated starts never run two loops; the first
        // switch comes a full stillTime after the call.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Posting stops once the view leaves the window, so startAutoScroll must be called again
        // after it is reattached.
        stopAutoScroll();
    }

    private void show(String text) {
        if (text == null) text = "";
        setText(isSetHtml ? Html.fromHtml(text) : text);
    }

    private void style(TextView tv) {
        // Size is in sp, and the padding below applies only to the top and bottom.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setTextColor(textColor);
        tv.setPadding(0, padding, 0, padding);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        style(tv);
        return tv;
    }
}
