/*
 * A full-width popup inflated from dialog_layout_ that shows a title, body text and one confirm
 * button. show fills in the texts, sets the button's click listener and centers the popup in the
 * window of the given view. Touches outside close it.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

public class ConfirmPop extends PopupWindow {
    private Context context;
    private TextView tx_make_sure, tx_content, tx_title;

    public ConfirmPop(Context ctx) {
        super(ctx);
        context = ctx;
        init();
    }

    public ConfirmPop(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        init();
    }

    private void init() {
        View pv = LayoutInflater.from(context).inflate(R.layout.dialog_layout_, null);
        setContentView(pv);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // The literal is zero, a fully transparent color, so only the inflated layout's own
        // background is visible.
        ColorDrawable dw = new ColorDrawable(0000000000);
        setBackgroundDrawable(dw);

        tx_make_sure = pv.findViewById(R.id.tx_make_sure);
        tx_content = pv.findViewById(R.id.tx_content);
        tx_title = pv.findViewById(R.id.tx_title);
    }

    public void show(View v, String title, String content, View.OnClickListener listener) {
        tx_title.setText(title);
        tx_content.setText(content);
        tx_make_sure.setOnClickListener(listener);

        // The listener is not called on dismissal; closing the popup after a confirm is up to it.
        showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
