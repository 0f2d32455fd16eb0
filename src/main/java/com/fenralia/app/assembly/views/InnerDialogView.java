/*
 * Builds a dimmed overlay in code, with a centred white rounded box holding a title, a message and
 * a Cancel/OK row. attachView adds the overlay to a host group at match-parent size, and dismiss
 * removes it from whatever parent holds it. attachView does nothing while the overlay already has
 * a parent, so it must be dismissed before it can be shown elsewhere. Button taps go to whatever
 * dialogListener holds at tap time. Neither button removes the dialog itself, so the listener
 * decides when to call dismiss.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog shown inside a page rather than in a window: attachView lays it over a content view
 * (dimming it), dismiss takes it away. The two buttons go to dialogListener.
 */
public class InnerDialogView extends FrameLayout {

    public interface InnerDialogListener {
        void innerDialogOkAction();

        void innerDialogCancelAction();
    }

    /**
     * Read on each tap, so it can be set or replaced after construction; while null, both buttons
     * do nothing.
     */
    public InnerDialogListener dialogListener;

    private final TextView titleView;
    private final TextView contentView;
    private final TextView okayView;
    private final TextView cancelView;

    public InnerDialogView(Context context) {
        super(context);
        // 0x66000000 is black at alpha 0x66 (about 40%), which dims the page under the overlay.
        // Being clickable, the full-size overlay takes the taps meant for the views it covers.
        setBackgroundColor(0x66000000);
        setClickable(true);
        // Converts dp to pixels for every size below; for example, at density 2 the 16 dp padding
        // becomes 32 px.
        float dp = getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        int pad = (int) (16 * dp);
        box.setPadding(pad, pad, pad, pad / 2);

        titleView = text(context, 17, Color.BLACK);
        contentView = text(context, 15, 0xFF666666);
        contentView.setPadding(0, pad / 2, 0, pad);
        box.addView(titleView);
        box.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = text(context, 15, 0xFF666666);
        okayView = text(context, 15, 0xFF1E88E5);
        cancelView.setText(android.R.string.cancel);
        okayView.setText(android.R.string.ok);
        // Width 0 with weight 1 splits the row evenly, so each button gets half of the box's inner
        // width and is 44 dp tall.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, (int) (44 * dp), 1);
        buttons.addView(cancelView, half);
        buttons.addView(okayView, new LinearLayout.LayoutParams(half));
        box.addView(buttons);

        okayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) dialogListener.innerDialogOkAction();
            }
        });
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) dialogListener.innerDialogCancelAction();
            }
        });

        // The box is 280 dp wide, wraps its height and sits centred in the overlay.
        LayoutParams lp = new LayoutParams((int) (280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(box, lp);
    }

    private static TextView text(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row, and a later non-empty title shows it again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setTitle(int resId) {
        // Resolves the id to a string so that the empty-title hiding above applies; the id
        // overloads of the other setters pass the id straight to their view.
        setTitle(getContext().getString(resId));
    }

    public void setDialogContent(String content) {
        contentView.setText(content);
    }

    public void setDialogContent(int resId) {
        contentView.setText(resId);
    }

    public void setOkayLabel(String label) {
        okayView.setText(label);
    }

    public void setOkayLabel(int resId) {
        okayView.setText(resId);
    }

    public void setCancelLabel(String label) {
        cancelView.setText(label);
    }

    public void setCancelLabel(int resId) {
        cancelView.setText(resId);
    }

    /**
     * Lays the dialog over the given view: into it when it is a FrameLayout, else into its
     * parent when that is one.
     */
    public void attachView(View content) {
        // Does nothing while attached, since adding a view that already has a parent throws
        // IllegalStateException.
        if (getParent() != null) return;
        ViewGroup host = null;
        // Host order: the view itself if it is a FrameLayout, else its parent if that is a
        // FrameLayout, else the view itself if it is any other ViewGroup, where the overlay is
        // placed by that group's own layout rules. For null, or a plain view with a
        // non-FrameLayout parent, nothing is added.
        if (content instanceof FrameLayout) {
            host = (ViewGroup) content;
        } else if (content != null && content.getParent() instanceof FrameLayout) {
            host = (ViewGroup) content.getParent();
        } else if (content instanceof ViewGroup) {
            host = (ViewGroup) content;
        }
        if (host != null) {
            // In a FrameLayout the last-added child is drawn on top, so the overlay covers the
            // content it fills.
            host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        // With no parent this is a no-op, so a second call to dismiss does nothing.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
