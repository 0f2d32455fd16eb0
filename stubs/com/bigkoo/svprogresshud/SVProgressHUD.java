// Stand-in for SVProgressHUD (com.bigkoo.svprogresshud, not served): a progress / message box shown
// over the host activity's content. showWithStatus shows a spinner until dismiss(); the info,
// success and error forms show a mark with the message and go away by themselves after a moment.
// The mask type sets what is behind the box and whether a tap on it dismisses the box.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    private static final long MESSAGE_DURATION = 1000;

    /**
     * Only two mask types are defined here; the library also has kinds such as None and Clear,
     * which leave the content undimmed.
     */
    public enum SVProgressHUDMaskType {
        /** Dimmed mask that blocks touches. */
        Black,
        /** Dimmed mask; a tap dismisses. */
        BlackCancel
    }

    private final Context mContext;
    private final FrameLayout mRoot;
    private final LinearLayout mBox;
    private final ProgressBar mProgress;
    private final TextView mMark;
    private final TextView mMessage;
    private final Runnable mDismissTask = this::dismiss;

    public SVProgressHUD(Context context) {
        mContext = context;
        mRoot = new FrameLayout(context);
        mBox = new LinearLayout(context);
        mBox.setOrientation(LinearLayout.VERTICAL);
        mBox.setGravity(Gravity.CENTER);
        int pad = dp(16);
        mBox.setPadding(pad, pad, pad, pad);
        mBox.setMinimumWidth(dp(100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xEE333333);
        background.setCornerRadius(dp(8));
        mBox.setBackground(background);
        mProgress = new ProgressBar(context);
        mBox.addView(mProgress, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mMark = new TextView(context);
        mMark.setTextColor(Color.WHITE);
        mMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mMark.setGravity(Gravity.CENTER);
        mBox.addView(mMark);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.topMargin = dp(8);
        mBox.addView(mMessage, lp);
        mBox.setClickable(true);
        mRoot.addView(mBox, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    public void show() {
        showWithStatus(null);
    }

    public void showWithStatus(String status) {
        showBox(status, null, SVProgressHUDMaskType.Black, false);
    }

    public void showInfoWithStatus(String status, SVProgressHUDMaskType maskType) {
        showBox(status, "i", maskType, true);
    }

    public void showSuccessWithStatus(String status) {
        showBox(status, "\u2713", SVProgressHUDMaskType.Black, true);
    }

    public void showErrorWithStatus(String status, SVProgressHUDMaskType maskType) {
        showBox(status, "\u2715", maskType, true);
    }

    /**
     * The box is removed at once here, without the fade-out animation the library plays.
     */
    public void dismiss() {
        mRoot.removeCallbacks(mDismissTask);
        if (mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
    }

    /**
     * The box is added at once here, without the library's fade-in animation.
     */
    private void showBox(String status, String mark, SVProgressHUDMaskType maskType, boolean autoDismiss) {
        mRoot.removeCallbacks(mDismissTask);
        mProgress.setVisibility(mark == null ? View.VISIBLE : View.GONE);
        mMark.setVisibility(mark == null ? View.GONE : View.VISIBLE);
        mMark.setText(mark);
        mMessage.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
        mMessage.setText(status);
        mRoot.setBackgroundColor(0x66000000);
        mRoot.setOnClickListener(maskType == SVProgressHUDMaskType.BlackCancel ? v -> dismiss() : null);
        mRoot.setClickable(true);
        if (mRoot.getParent() == null) {
            Activity activity = findActivity(mContext);
            if (activity == null) {
                return;
            }
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(mRoot, new ViewGroup.LayoutParams(-1, -1));
        }
        if (autoDismiss) {
            mRoot.postDelayed(mDismissTask, MESSAGE_DURATION);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
